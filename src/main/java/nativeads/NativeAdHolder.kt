/*
 * AdManager turns ad events into onAdEvent calls on a Flutter method channel, and the other types
 * style a native ad template. TemplateOptions picks a layout through TemplateType and holds an
 * optional background and per-text TextStyles, each with optional colors, a FontStyle and a size.
 * NativeAdHolder keeps an ad's id, manager, options and context, plus its TemplateView once one is
 * set.
 */
package nativeads

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import app.security.R
import channel.MethodChannel
import com.google.android.ads.nativetemplates.TemplateView

/** Sends each ad's events to the Flutter side on the plugin channel. */
class AdManager(private val channel: MethodChannel) {
    fun onAdLoaded(adId: Int, responseInfo: Map<String, Any?>?) = event(adId, "onAdLoaded", "responseInfo" to responseInfo)

    fun onPaidEvent(adId: Int, valueMicros: Long, currencyCode: String, precision: Int) =
        event(adId, "onPaidEvent", "valueMicros" to valueMicros, "currencyCode" to currencyCode, "precision" to precision)

    /**
     * Puts adId and eventName first and the extra pairs after; e.g. onPaidEvent(3, 1500, "USD", 0)
     * sends {adId=3, eventName=onPaidEvent, valueMicros=1500, currencyCode=USD, precision=0}.
     */
    private fun event(adId: Int, name: String, vararg more: Pair<String, Any?>) =
        channel.invokeMethod("onAdEvent", mapOf("adId" to adId, "eventName" to name, *more))
}

enum class TemplateType(val layoutId: Int) { SMALL(R.layout.native_template) }

enum class FontStyle(private val face: Typeface) {
    NORMAL(Typeface.DEFAULT), BOLD(Typeface.DEFAULT_BOLD), MONOSPACE(Typeface.MONOSPACE);

    fun typeface() = face
}

class TextStyle(val backgroundColor: ColorDrawable?, val textColor: ColorDrawable?, val fontStyle: FontStyle?, private val size: Float?) {
    fun fontSize() = size
}

class TemplateOptions(
    val templateType: TemplateType, val mainBackground: ColorDrawable?, val callToActionStyle: TextStyle?,
    val primaryStyle: TextStyle?, val secondaryStyle: TextStyle?, val tertiaryStyle: TextStyle?
)

/** A native ad of the Flutter side: its id, manager and template options. */
class NativeAdHolder(val adId: Int, val manager: AdManager, val options: TemplateOptions, val context: Context) {
    var templateView: TemplateView? = null
}
