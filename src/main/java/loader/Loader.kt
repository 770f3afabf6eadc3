/*
 * Describes a load and its progress: a DataSpec names the URI, a StatsDataSource records what the
 * source saw, and a ParsingLoadable carries both with a type code until its parsed result is
 * stored. LoaderCallback gets the loadable with elapsed-realtime and duration times at start,
 * completion, error and cancel, and answers an error with a b0_2 value such as
 * Loader.dontRetryFatal.
 */
package loader

import android.net.Uri
import com.google.android.gms.internal.ads.b0_2
import java.io.IOException

interface Loadable

class DataSpec(val uri: Uri)

/** What the data source saw of a load. */
class StatsDataSource {
    /**
     * Until a load sets them, there is no URI, no headers and zero bytes.
     */
    var lastUri: Uri? = null
    var headers: Map<String, List<String>> = emptyMap()
    var bytesLoaded = 0L
}

/** A load whose parsed result lands in [result]. */
class ParsingLoadable(val dataSpec: DataSpec, val type: Int, val dataSource: StatsDataSource) : Loadable {
    var result: Any? = null
}

object Loader {
    val dontRetryFatal = b0_2(3, dash.DashSource.TIME_UNSET, false)
}

/**
 * Wraps any Throwable as an IOException, so it fits onLoadError's error parameter.
 */
class UnexpectedLoaderError(cause: Throwable) : IOException(cause)

interface LoaderCallback {
    fun onLoadStarted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int)
    fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long)
    fun onLoadError(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): b0_2
    fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)
}
