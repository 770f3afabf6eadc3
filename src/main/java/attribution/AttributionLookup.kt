package attribution

import android.content.Context
import android.provider.Settings

object AttributionLookup {
    class Ids(val androidId: String)

    /** The device's ids, or null when it has none. */
    fun fetch(context: Context): Ids? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.let { Ids(it) }
}
