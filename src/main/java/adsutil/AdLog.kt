package adsutil

import android.util.Log

object AdLog {
    fun error(message: String, t: Throwable) {
        Log.e("Ads", message, t)
    }
}
