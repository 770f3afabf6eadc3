package app.core2

import android.content.Context
import android.os.Bundle
import adconfig.Flags
import com.google.android.gms.internal.ads.ax
import com.google.android.gms.internal.ads.es0
import com.google.android.gms.internal.ads.hs0
import com.google.android.gms.internal.ads.hx
import com.google.android.gms.internal.ads.vl
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.common.util.concurrent.Futures
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timeserver.SntpResponder

/** SS-5..8 and SS-10..14. */
@RunWith(RobolectricTestRunner::class)
class SecureStoreTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val hosts = p5.h_2(arrayListOf("127.0.0.1"), 18)

    @Test
    fun networkTime() {
        val s = SecureStore(7)
        assertEquals("TrueTime was not initialized successfully yet",
            assertThrows(IllegalStateException::class.java) { s.trueTimeNow() }.message)
        SntpResponder(3_600_000).use {
            assertEquals(1L, runBlocking { SecureStore.requestTime(s, hosts) }!![6])
        }
        assertEquals(System.currentTimeMillis() + 3_600_000.0, s.trueTimeNow()!!.time.toDouble(), 100.0)
    }

    @Test
    fun ntpChecks() {
        val s = SecureStore(7)
        val lo = InetAddress.getByName("127.0.0.1")
        fun fails(r: SntpResponder, call: () -> Unit = { s.requestNtpTime(hosts, lo) }) =
            r.use { assertThrows(b3.w0_2::class.java) { call() }.message!! }
        assertEquals("untrusted stratum value for TrueTime: 0",
            fails(SntpResponder(0, tweak = { it[1] = 0 })) { runBlocking { SecureStore.requestTime(s, hosts) } })
        assertTrue(fails(SntpResponder(0, tweak = { it[6] = 0x33; it[7] = 0x33 })).contains("root_delay violation. 199.99"))
        assertTrue(fails(SntpResponder(0, tweak = { it[10] = 0x33 })).contains("root_dispersion violation"))
        assertEquals("untrusted mode value for TrueTime: 3", fails(SntpResponder(0, tweak = { it[0] = 0x23 })))
        assertEquals("unsynchronized server responded for TrueTime", fails(SntpResponder(0, tweak = { it[0] = 0xE4.toByte() })))
        assertTrue(fails(SntpResponder(0, hold = 1000)).startsWith("server_response_delay too large for comfort "))
        assertTrue(fails(SntpResponder(0, hold = 20000, echoShift = -20000)).startsWith("Request was sent more than 10 seconds back"))
    }

    @Test
    fun topicQueue() {
        val p = ctx.getSharedPreferences("q", 0)
        fun queue(v: String?): List<*> {
            p.edit().putString("topic_operation_queue", v).commit()
            return (SecureStore.createQueue(p, ScheduledThreadPoolExecutor(1)).holder as ArrayDeque<*>).toList()
        }
        assertEquals(listOf("S!news", "U!sport"), queue("S!news,,U!sport,"))
        assertEquals(listOf<Any>(), queue("S!news"))
        assertEquals(listOf<Any>(), queue(null))
    }

    @Test
    fun requestHeaders() {
        fun headers(components: Map<Class<*>, Any>, locale: String?): HttpURLConnection {
            val s = SecureStore(ctx, ud.g_2(ud.g_2.Options("1:42:android:ab"), components), "1.0").apply { helper = locale }
            val c = URL("http://127.0.0.1:1/").openConnection() as HttpURLConnection
            Executors.newSingleThreadExecutor().submit { s.applyHeaders(c) }.get()
            assertNull(s.helper)
            return c
        }
        val heartbeat = ce.i0_2({ null }, { bf.e_2(ctx, Executors.newSingleThreadExecutor(), "hb") })
        val c = headers(mapOf(ce.i0_2::class.java to heartbeat), "fr-FR")
        assertEquals(listOf(ctx.packageName, Locale.getDefault().toLanguageTag(), "Android/Fallback/1.0/FirebaseCore-Android", "fr-FR", "1:42:android:ab", "hb"),
            listOf("X-Android-Package", "Accept-Language", "X-Client-Version", "X-Firebase-Locale", "X-Firebase-GMPID", "X-Firebase-Client").map { c.getRequestProperty(it) })
        assertNull(headers(mapOf(), null).getRequestProperty("X-Firebase-Client"))
    }

    @Test
    fun accountLookup() {
        val seen = ArrayList<String?>()
        val callback = object : q0_2 {
            override fun o(response: j0) {}
            override fun zza_2(message: String?) { seen.add(message) }
        }
        val handler = com.google.android.gms.internal.consent_sdk.c_2()
        val request = c0_2 { }
        val token = q1_2("r", "a", 1L, "Bearer")
        val client = x8_2()
        val user = n1_2("u1")
        val s = SecureStore(handler, request, callback, token, client)
        s.o(l1_2(listOf()))
        s.o(l1_2(null))
        s.zza_2("ERR")
        assertEquals(listOf("No users", "No users", "ERR"), seen)
        s.o(l1_2(listOf(user, n1_2("u2"))))
        assertEquals(listOf(listOf(handler, request, callback, user, token, client)), client.calls)
    }

    @Test
    fun adSignals() {
        val got = ArrayList<Any?>()
        val callback = object : ax {
            override fun zza(error: String?) { got.add(error) }
            override fun v3(queryInfo: String?, extras: Bundle?, requestJson: String?) {
                got.add(listOf(queryInfo, extras?.getInt("request_id"), extras?.getString("query_id"), requestJson))
            }
        }
        val tracker = hs0()
        val stats = es0()
        val gen = xa.i_2(ctx, xa.i_2.Version("v1")).apply { h0.set(7) }
        fun s() = SecureStore(Futures.immediateFuture(null), hx(tracker), callback, stats, gen, 5)
        val json = "{\"request_id\":\"r1\"}"
        s().zzb(xa.m_2("qi", json, Bundle()))
        assertEquals(listOf(listOf("qi", 7, ctx.packageName + "/v1", json)), got)
        assertTrue(gen.q0.get())
        assertEquals(listOf(true), stats.events)
        assertEquals(1, tracker.reported.size)
        got.clear()
        s().zzb(null)
        s().zzb(xa.m_2("qi", "{", Bundle()))
        s().zzb(xa.m_2("qi", "{}", Bundle()))
        s().n(Exception("boom"))
        s().n(Exception("Unknown format is no longer supported."))
        Flags.INSTANCE.values[vl.G8] = false
        try {
            s().zzb(null)
        } finally {
            Flags.INSTANCE.values[vl.G8] = true
        }
        assertTrue((got.removeAt(1) as String).startsWith("Internal error for request JSON: org.json.JSONException"))
        assertEquals(listOf(listOf(null, null, null, null), "Internal error: request ID is empty in request JSON.", "Internal error. boom",
            "Unknown format is no longer supported.", "QueryInfo generation has been disabled."), got)
        assertTrue(ka.k.C.h.reports.contains("d SignalGeneratorImpl.generateSignals"))
        assertEquals(listOf("QueryInfo generation has been disabled.", false), stats.events.takeLast(2))
    }

    @Test
    fun authFactories() {
        val keys = List(5) { ee.r_2() }
        val container = object : ee.t_2 {}
        assertEquals(keys + container, SecureStore(keys[0], keys[1], keys[2], keys[3], keys[4], 11).b(container))
        val app = ud.g_2(ud.g_2.Options("id"), mapOf())
        val parts = listOf(object : ef.d_2 {}, object : wf.j_2 {}, object : tf.l_2 {}, EmptyCoroutineContext)
        val o = SecureStore(h.a_2(app), vf.c_2 { parts[0] }, vf.c_2 { parts[1] }, vf.c_2 { parts[2] }, vf.c_2 { parts[3] }, 11).get() as tf.o0_2
        assertEquals(listOf(app) + parts, listOf(o.a, o.b, o.c, o.d, o.e))
    }

    @Test
    fun savedStateMap() {
        val s = SecureStore(mapOf("a" to 1))
        val flows = listOf(qj.c0_2(1), qj.c0_2(1))
        @Suppress("UNCHECKED_CAST")
        (s.tertiary as MutableMap<Any, Any>)["a"] = flows[0]
        @Suppress("UNCHECKED_CAST")
        (s.holder as MutableMap<Any, Any>)["a"] = flows[1]
        s.put2(2, "a")
        assertEquals(listOf(2, 2, 2), listOf((s.primary as Map<*, *>)["a"], flows[0].flow.value, flows[1].flow.value))
        s.put2(null, "a")
        assertEquals(listOf(true, null, null, null), listOf((s.primary as Map<*, *>).containsKey("a"), (s.primary as Map<*, *>)["a"], flows[0].flow.value, flows[1].flow.value))
    }

    @Test
    fun sdkStart() {
        val threads = ArrayList<String>()
        fun init(io: Boolean) = object : x5_2 {
            override fun a() = io
            override fun a(context: Context) { synchronized(threads) { threads.add(Thread.currentThread().name) } }
        }
        val listener = object : a1_2 {}
        val s = runBlocking {
            SecureStore(ctx, { listOf(init(true), null, init(false)) }, "key", object : t_2 {}, o4_2("http://127.0.0.1/"),
                p6.k(null), null, listener, sj.d_2(coroutineContext))
        }
        assertSame(listener, SecureStore.unwrapPrimary(s))
        assertEquals(2, threads.size)
        threads.clear()
        runBlocking { s.initializeAll(ctx) }
        assertTrue(threads[0].startsWith("DefaultDispatcher-worker"))
        assertEquals(Thread.currentThread().name, threads[1])
    }
}
