// Stand-in for TrueTime's parameters: the NTP host pool.
package p5

class h_2(@JvmField val b_3: ArrayList<String>, kind: Int)
