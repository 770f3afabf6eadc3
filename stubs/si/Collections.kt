// Stand-ins for Kotlin standard-library collection calls.
package si

object j_2 {
    fun b0(list: List<*>): Any? = list.first()
    fun p0(items: Iterable<*>): Any = items.toList()
    fun l0(n: Int, items: Iterable<*>): Any = items.take(n)
    @Suppress("UNCHECKED_CAST")
    fun k0(items: Any, comparator: Comparator<*>): Any = (items as Iterable<Any?>).sortedWith(comparator as Comparator<Any?>)
}

object h_2 {
    fun j0(array: Array<*>): Any = array.toList()
}
