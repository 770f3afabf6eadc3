// Stand-in for a Dagger-style instance factory.
package h

class a_2(@JvmField val a: Any?)
