package app.core2

import android.os.Build
import channel.MethodCallHandler
import channel.MethodResult

/** What the flag probes read. */
class FlagSource(val options: Options) {
    class Options(val enabled: Boolean)
}

object SeedConstants {
    val value = 0
}

/** Kind 20: answers the flutter/scribe calls. Stylus handwriting needs API 34. */
class KindedHandler(holder: TypedHolder, kind: Int) : MethodCallHandler {
    override fun onMethodCall(method: String, args: Any?, result: MethodResult) = when (method) {
        "Scribe.isFeatureAvailable", "Scribe.isStylusHandwritingAvailable" -> result.success(Build.VERSION.SDK_INT >= 34)
        "Scribe.startStylusHandwriting" -> result.success(null)
        else -> result.notImplemented()
    }
}
