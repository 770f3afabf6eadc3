package app.core2

import android.content.Context
import org.json.JSONObject

/** SDK start listener. */
interface StartListener

/** Event tracker. */
interface EventTracker

/** Registry of the SDK's components: its initializers in run order (null entries are skipped). */
fun interface ComponentRegistry {
    fun initializers(): List<Initializer?>
}

/** One initializer: runsOnIo() tells whether it runs on the IO dispatcher, initialize(context) runs it. */
interface Initializer {
    fun runsOnIo(): Boolean
    fun initialize(context: Context)
}

/** Start options: the loader's source setting. */
class StartOptions(@JvmField val source: Any?)

/** Local key/value storage. */
class LocalStorage(context: Context)

/** Reporter: tracker, storage, key, options, owner and payload. */
class Reporter(tracker: EventTracker, storage: LocalStorage, key: String?, options: StartOptions, owner: SecureStore, payload: JSONObject?)

/** Cache. */
class SettingsCache(context: Context, settings: Any?)

/** Loader (source and cache). */
class SourceLoader(context: Context, source: Any?, cache: SettingsCache)

/** Initializer registry. */
class InitializerRegistry(context: Context, private val registry: ComponentRegistry, reporter: Reporter, tracker: EventTracker, options: StartOptions, loader: SourceLoader) {
    fun initializers(): List<Initializer?> = registry.initializers()
}
