/*
 * Listener told when a native ad has loaded, receiving the tt.
 */
package nativead

import com.google.android.gms.internal.ads.tt

interface NativeAdListener {
    fun onNativeAdLoaded(ad: tt)
}
