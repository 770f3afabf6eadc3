// Stand-in for the Firebase component that holds the App Check (b) and heartbeat (c) providers.
package ce

class i0_2(@JvmField val b: vf.c_2, @JvmField val c: vf.c_2)
