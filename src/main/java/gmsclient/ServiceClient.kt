package gmsclient

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import gmsbase.BaseClient

class ClientSettings(val callerId: String?)

/** Connected while it has the service's binder. */
class ServiceClient(binder: IBinder?) : BaseClient(binder?.let { ServiceProxy(it) })

/** The identity proxy's transactions under this client's names. */
open class BaseProxy(remote: IBinder, descriptor: String) : identity.ServiceProxy(remote, descriptor) {
    fun obtainParcel(): Parcel = obtainData()
}

class ServiceProxy(remote: IBinder) : BaseProxy(remote, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "gmsclient.IClientService"
    }
}

/** Kind 0: the service answers with transaction 1: a status code (0 = success), then the result or the message. */
class CallbackStub(kind: Int, settings: ClientSettings, private val completion: TaskCompletionSource<*>?) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 1) return super.onTransact(code, data, reply, flags)
        @Suppress("UNCHECKED_CAST")
        val tcs = completion as TaskCompletionSource<Any?>?
        val status = data.readInt()
        if (status == 0) tcs?.setResult(data.readString()) else tcs?.setException(ApiException(Status(status, data.readString())))
        return true
    }
}

object ClientFeatures {
    fun current() = Feature("client_api", 1L)
}

object ParcelCodec {
    /** 1 then the value, or 0 for null. */
    fun writeTo(parcel: Parcel, value: Parcelable?) = identity.Parcels.writeParcelable(parcel, value)
}
