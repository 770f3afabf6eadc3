/*
 * Holds a DASH manifest's periods, dynamic flag, publish time and optional location and UTC
 * timing; period(index) reads the list directly.
 */
package manifest

import android.net.Uri

class DashManifest(
    val periods: List<Period>, val dynamic: Boolean, val publishTimeMs: Long, val location: Uri?, val utcTiming: UtcTiming?
) {
    fun period(index: Int) = periods[index]

    class Period(val startMs: Long)

    class UtcTiming(val scheme: String, val value: String)
}

/** A segment's URI and byte range. */
class SegmentUri(val uri: String, val start: Long, val length: Long)
