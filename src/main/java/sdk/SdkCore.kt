/*
 * SdkCore keeps the application context that initialize sets and hands it out, and KindedCallback
 * is a method-call handler.
 */
package sdk

import android.content.Context
import channel.MethodCallHandler
import channel.MethodResult

object SdkCore {
    @Volatile
    private var context: Context? = null

    fun initialize(context: Context) {
        // Keeps the application context, not the given one, so a passed-in activity is not held.
        this.context = context.applicationContext
    }

    /**
     * Throws IllegalStateException with this message if initialize was never called.
     */
    fun applicationContext(): Context = checkNotNull(context) { "The SDK has not been initialized" }
}

/** Kind 9: the default flutter/navigation handler; answers every call with success(null). */
class KindedCallback(kind: Int) : MethodCallHandler {
    override fun onMethodCall(method: String, args: Any?, result: MethodResult) = result.success(null)
}
