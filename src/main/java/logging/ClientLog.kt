/*
 * Writes each report as a warning under the ClientLog tag.
 */
package logging

import android.util.Log

object ClientLog {
    fun report(message: String) {
        Log.w("ClientLog", message)
    }
}
