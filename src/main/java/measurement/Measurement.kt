/*
 * Consent enums, an xs:dateTime parser and an in-memory event log used by measurement code.
 */
package measurement

import android.os.Bundle
import dash.TimeParser
import util.TimeUtil

enum class ConsentSource(val code: Char) { UNSET('0'), API('1'), TCF('2'), MANIFEST('3'), INITIALIZATION('4') }

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

interface EventInterceptor {
    fun interceptEvent(origin: String?, bundle: Bundle?, name: String?)
}

/** Kind 22: xs:dateTime. */
class KindedParser(kind: Int) : TimeParser {
    /**
     * Trims first, so surrounding whitespace is accepted; TimeUtil throws ParseError for text it
     * cannot read.
     */
    override fun parse(text: String) = TimeUtil.parseXsDateTime(text.trim())
}

/** Keeps the logged events, oldest first, until they are sent. */
class MeasurementClient {
    val events = ArrayList<Triple<String, String, Bundle?>>()

    /**
     * Stored as origin, name, params, not in argument order; synchronized so concurrent callers
     * add one at a time.
     */
    @Synchronized
    fun logEvent(origin: String, params: Bundle?, name: String) {
        events.add(Triple(origin, name, params))
    }
}
