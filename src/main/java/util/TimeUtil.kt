/*
 * TimeUtil turns xs:dateTime text into epoch milliseconds, and MediaLog writes warnings under a
 * tag the caller gives.
 */
package util

import android.util.Log
import common.ParseError
import java.time.DateTimeException
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object TimeUtil {
    /** xs:dateTime to epoch ms; a time without a zone is UTC. */
    fun parseXsDateTime(value: String): Long = try {
        // Tries an offset date-time first and falls back to a local one, so an offset such as
        // +02:00 is applied and text without one counts as UTC.
        val t = DateTimeFormatter.ISO_DATE_TIME.parseBest(value, OffsetDateTime::from, LocalDateTime::from)
        if (t is OffsetDateTime) t.toInstant().toEpochMilli() else (t as LocalDateTime).toInstant(ZoneOffset.UTC).toEpochMilli()
    } catch (e: DateTimeException) {
        throw ParseError("Invalid date/time format: $value")
    }
}

object MediaLog {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
