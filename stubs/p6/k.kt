// Stand-in for the SDK's settings.
package p6

class k(@JvmField val g: Any?)
