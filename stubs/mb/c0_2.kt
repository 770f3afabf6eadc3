// Stand-in for an outlined checkNotNull.
package mb

import java.util.Objects

object c0_2 {
    fun h(value: Any?): Any = Objects.requireNonNull(value)!!
}
