package gmsbase

import android.os.DeadObjectException

/** A client of a remote service: [getService] gives its interface, or throws while disconnected. */
open class BaseClient(service: Any?) : services.ServiceClient(service) {
    override fun getService(): Any? = super.getService() ?: throw DeadObjectException()
}
