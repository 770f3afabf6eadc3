// Stand-ins for the ads SDK's signal generator and a generated signal.
package xa

import android.content.Context
import android.os.Bundle
import com.google.android.gms.internal.ads.hs0
import com.google.android.gms.internal.ads.hx
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/** d0/e0 gate the query-id (f0) and request-id (g0) bundle keys. */
class i_2(@JvmField val c: Context, @JvmField val i0: Version) {
    @JvmField var d0 = true
    @JvmField var e0 = true
    @JvmField val f0 = "query_id"
    @JvmField val g0 = "request_id"
    @JvmField val h0 = AtomicInteger()
    @JvmField var j0: String? = null
    @JvmField val q0 = AtomicBoolean()

    class Version(@JvmField val a: String)

    companion object {
        /** The stats tracker of a signals request. */
        @JvmStatic
        fun m4(signals: ListenableFuture<*>, context: hx): hs0? = context.a
    }
}

class m_2(@JvmField val a: String?, @JvmField val b: String?, @JvmField val d: Bundle?)
