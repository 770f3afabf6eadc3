package app.core2

import android.content.Context
import org.json.JSONObject

/** SDK start listener. */
interface a1_2

/** Event tracker. */
interface t_2

/** Registry of the SDK's components: its initializers in run order (null entries are skipped). */
fun interface r0_2 {
    fun a(): List<x5_2?>
}

/** One initializer: a() tells whether it runs on the IO dispatcher, a(context) runs it. */
interface x5_2 {
    fun a(): Boolean
    fun a(context: Context)
}

/** Start options; d = the loader's source setting. */
class o4_2(@JvmField val d: Any?)

/** Local key/value storage. */
class n0_2(context: Context)

/** Reporter: tracker, storage, key, options, owner and payload. */
class b3_2(tracker: t_2, storage: n0_2, key: String?, options: o4_2, owner: SecureStore, payload: JSONObject?)

/** Cache. */
class x2_2(context: Context, settings: Any?)

/** Loader (source and cache). */
class r2_2(context: Context, source: Any?, cache: x2_2)

/** Initializer registry. */
class v6_2(context: Context, private val registry: r0_2, reporter: b3_2, tracker: t_2, options: o4_2, loader: r2_2) {
    fun b(): List<x5_2?> = registry.a()
}
