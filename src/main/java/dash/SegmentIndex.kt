/*
 * Declares the DASH segment lookup contract and a parser that turns an ISO 8601 time with a zone
 * offset into epoch milliseconds.
 */
package dash

import common.ParseError
import manifest.SegmentUri
import java.time.DateTimeException
import java.time.OffsetDateTime

interface SegmentIndex {
    fun isExplicit(): Boolean
    fun firstSegmentNum(): Long
    fun segmentCount(periodDurationUs: Long): Long
    fun timeUs(segmentNum: Long): Long
    fun durationUs(segmentNum: Long, periodDurationUs: Long): Long
    fun segmentNum(timeUs: Long, periodDurationUs: Long): Long
    fun availableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun firstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun nextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun segmentUri(segmentNum: Long): SegmentUri
}

/** Parses a time server's answer into epoch ms. */
interface TimeParser {
    fun parse(text: String): Long
}

/** ISO 8601 with a zone offset. */
class IsoParser : TimeParser {
    /**
     * Whitespace around the text is trimmed first, so a trailing newline in a server body still
     * parses.
     */
    override fun parse(text: String) = try {
        OffsetDateTime.parse(text.trim()).toInstant().toEpochMilli()
    } catch (e: DateTimeException) {
        // A malformed time surfaces as ParseError, an IOException, so DashSource's timing lookup
        // handles it in its IOException path.
        throw ParseError("Invalid ISO 8601 time: $text")
    }
}
