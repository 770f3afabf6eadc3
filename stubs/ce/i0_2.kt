// Stand-in for the Firebase component that holds the App Check (b) and heartbeat (c) providers.
package ce

import com.google.firebase.inject.Provider

class i0_2(@JvmField val b: Provider<*>, @JvmField val c: Provider<*>)
