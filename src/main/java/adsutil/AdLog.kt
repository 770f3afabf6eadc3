/*
 * Forwards ad error logging, message and throwable, to logging.AdLog.
 */
package adsutil

object AdLog {
    fun error(message: String, t: Throwable) = logging.AdLog.error(message, t)
}
