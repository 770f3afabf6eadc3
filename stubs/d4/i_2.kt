// Stand-in for an outlined Tink throw.
package d4

import java.security.GeneralSecurityException

object i_2 {
    fun n(message: String): Nothing = throw GeneralSecurityException(message)
}
