// Stand-in for UserManagerCompat.isUserUnlocked.
package b8

import android.content.Context
import android.os.Build
import android.os.UserManager

object e_2 {
    fun r(context: Context) = Build.VERSION.SDK_INT < 24 || context.getSystemService(UserManager::class.java)!!.isUserUnlocked
}
