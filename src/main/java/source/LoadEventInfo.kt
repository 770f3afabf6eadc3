/*
 * Load event details, plus the error raised when a dynamic manifest stays stale.
 */
package source

import android.net.Uri
import loader.DataSpec
import java.io.IOException

data class LoadEventInfo(
    val dataSpec: DataSpec, val uri: Uri?, val headers: Map<String, List<String>>,
    val elapsedRealtimeMs: Long, val loadDurationMs: Long, val bytesLoaded: Long
) {
    /**
     * For a load with no response yet: the spec's URI, no headers, zero duration and zero bytes.
     */
    constructor(dataSpec: DataSpec, elapsedRealtimeMs: Long) : this(dataSpec, dataSpec.uri, emptyMap(), elapsedRealtimeMs, 0, 0)
}

/** A dynamic manifest stayed stale past its retries. */
class ManifestFailure : IOException()
