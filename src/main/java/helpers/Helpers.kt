package helpers

import android.content.Context
import java.util.UUID

object Helpers {
    /** A random id made on first use and kept in preferences. */
    @Synchronized
    fun anonymousId(context: Context): String {
        val prefs = context.getSharedPreferences("helpers", 0)
        return prefs.getString("anonymous_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("anonymous_id", it).apply() }
    }

    fun <T> requireValue(value: T?): T = value ?: throw NullPointerException("Required value was null")
}
