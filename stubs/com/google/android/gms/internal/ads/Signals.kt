// Stand-ins for the ads SDK's QueryInfo callback, signal stats, stats flag and start job (the ad service is not rebuilt; what reaches them is kept).
package com.google.android.gms.internal.ads

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import app.core2.SecureStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** QueryInfo callback: zza = error, v3 = success. */
interface ax {
    @Throws(RemoteException::class)
    fun zza(error: String?)

    @Throws(RemoteException::class)
    fun v3(queryInfo: String?, extras: Bundle?, requestJson: String?)
}

/** Signal-stats record: what reached it, in order. */
class es0 {
    @JvmField
    val events = ArrayList<Any>()

    fun m(error: String) { events.add(error) }
    fun a(success: Boolean) { events.add(success) }
    fun c(error: Throwable) { events.add(error) }
}

/** Stats tracker: a = attach the record, h = report it. */
class hs0 {
    private var pending: es0? = null
    @JvmField
    val reported = ArrayList<es0>()

    fun a(stats: es0) { pending = stats }
    fun h() { reported.add(pending!!) }
}

/** Request context; holds its stats tracker. */
class hx(@JvmField val a: hs0?)

/** Flag: stats tracking enabled. */
class um(@JvmField val a: ql) {
    fun o(): Any? = la.r_2.e.c.a(a)

    companion object {
        @JvmField
        val e = um(ql(true))
    }
}

/** Start job: runs the store's initializers. */
class lx0(private val store: SecureStore, private val context: Context, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = store.initializeAll(context)
}
