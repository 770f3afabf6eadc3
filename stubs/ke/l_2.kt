// Stand-in for the plugin's preference pair (main, fallback).
package ke

class l_2(@JvmField val a: Any?, @JvmField val b: Any?)
