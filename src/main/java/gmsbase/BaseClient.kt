package gmsbase

import android.os.DeadObjectException

/** A client of a remote service: [getService] gives its interface, or throws while disconnected. */
open class BaseClient(private val service: Any?) {
    fun getService(): Any? = service ?: throw DeadObjectException()
}
