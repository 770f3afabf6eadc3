/*
 * Robolectric tests that build SecureStore through its different constructors and check each
 * resulting component. The components are algorithm choice and cipher creation for an encrypted
 * preference store, migration between stores, Tink key creation, SNTP time requests, topic queue
 * parsing, request headers, account lookup, ad signal generation, component factories, a saved
 * state map and SDK start-up. Encrypted-store tests share helpers that build stores over
 * preference files "a" and "b" and round-trip strings through the ciphers. Time tests use a local
 * SntpResponder so that offsets and malformed replies can be controlled. A static field or flag
 * that a test changes is restored in a finally block.
 */
package app.core2

import adconfig.Flags
import android.content.Context
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.os.UserManager
import android.util.Base64
import com.google.android.gms.internal.ads.*
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.common.util.concurrent.Futures
import com.google.crypto.tink.*
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.components.Qualified
import com.google.firebase.inject.Provider
import java.net.*
import java.security.GeneralSecurityException
import java.util.*
import java.util.concurrent.*
import javax.crypto.Cipher
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import timeserver.SntpResponder

@RunWith(RobolectricTestRunner::class)
class SecureStoreTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * A single AES/GCM/NoPadding cipher instance is passed into each cipher factory that needs
     * one.
     */
    private val gcm = Cipher.getInstance("AES/GCM/NoPadding")
    private fun prefs(n: String) = ctx.getSharedPreferences(n, 0)
    /**
     * The store reads preference files "a" and "b" and takes the key algorithm name, the storage
     * algorithm name, and the flag f handed to og.f.
     */
    private fun store(key: String = "AES_GCM_NoPadding", f: Boolean = false, storage: String = "AES_GCM_NoPadding") =
        SecureStore(ke.l_2(prefs("a"), prefs("b")), key, storage, og.f(f))
    /**
     * Stored values are Base64 text, so they are decoded before decryption.
     */
    private fun open(c: pg.e_2, v: String?) = String(c.decrypt(Base64.decode(v, 0)))
    /**
     * Encrypts with c and decrypts with d; with d defaulting to c this is a plain round trip, and
     * with a second cipher it proves both share a key.
     */
    private fun roundTrip(c: pg.e_2, d: pg.e_2 = c) = assertEquals("v", String(d.decrypt(c.encrypt("v".toByteArray()))))

    @Test
    fun algorithmChoice() {
        // With f set, the store reports an algorithm change yet writes nothing into "a".
        assertTrue(store(f = true).isAlgorithmChanged() && prefs("a").all.isEmpty())
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to 22 and put back in the finally block, so later tests see the real
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 22)
        val low = try { store(f = true) } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk) }
        // Below that level the requested GCM names are ignored, and RSA with AES-CBC is chosen.
        assertEquals(listOf(pg.b_2.RSA_ECB_PKCS1Padding, pg.f.AES_CBC_PKCS7Padding), listOf(low.tertiary, low.holder))
        val s = store()
        // The primary and secondary pair holds the previous RSA/CBC algorithms, while the tertiary
        // and holder pair holds the requested GCM ones.
        assertEquals(listOf(pg.b_2.RSA_ECB_PKCS1Padding, pg.f.AES_CBC_PKCS7Padding, pg.b_2.AES_GCM_NoPadding, pg.f.AES_GCM_NoPadding),
            listOf(s.primary, s.secondary, s.tertiary, s.holder))
        assertTrue(s.isAlgorithmChanged() && s.isBiometricChanged)
        assertEquals("AES_GCM_NoPadding", prefs("a").getString("FlutterSecureSAlgorithmStorage", null))
        assertFalse(store().isAlgorithmChanged())
        prefs("a").edit().clear().commit()
        // Saved settings naming a biometric key and CBC storage still count as an algorithm
        // change, but not a biometric change, and leave "a" untouched.
        prefs("b").edit().putString("FlutterSecureSAlgorithmKey", "AES_GCM_NoPadding_BIOMETRIC")
            .putString("FlutterSecureSAlgorithmStorage", "AES_CBC_PKCS7Padding").commit()
        val old = store()
        assertTrue(old.isAlgorithmChanged() && !old.isBiometricChanged && prefs("a").all.isEmpty())
    }

    @Test
    fun cipherBuild() {
        val s = store("RSA_ECB_PKCS1Padding")
        val c = s.createCipherForPrimary(ctx, gcm)
        assertTrue(c is pg.g_2 && s.createPrimaryAlgorithm(ctx) is pg.RsaKeyCipher)
        // Two primary ciphers created separately decrypt each other's output, so the RSA key
        // persists between calls.
        roundTrip(c, s.createCipherForPrimary(ctx, gcm))
        roundTrip(s.createCipherForSecondary(ctx, gcm))
        roundTrip(store().createCipherForPrimary(ctx, gcm) as j6.j_2)
        // AES_CBC_PKCS7Padding is a shared enum constant; clearing its transformation makes
        // secondary creation fail, and the finally block restores it for other tests.
        pg.f.AES_CBC_PKCS7Padding.a = null
        try {
            assertEquals("No implementation available for algorithm: AES_CBC_PKCS7Padding",
                assertThrows(Exception::class.java) { s.createCipherForSecondary(ctx, gcm) }.message)
        } finally {
            pg.f.AES_CBC_PKCS7Padding.a = "AES/CBC/PKCS5Padding"
        }
    }

    @Test
    fun keyCipherChange() {
        val cbc = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Data is written with the RSA key cipher and CBC storage.
        val saved = store("RSA_ECB_PKCS1Padding", storage = "AES_CBC_PKCS7Padding").createCipherForPrimary(ctx, cbc).encrypt("v".toByteArray())
        val next = store(storage = "AES_CBC_PKCS7Padding")
        assertTrue(next.isAlgorithmChanged())
        // After the key algorithm moves to GCM, the secondary cipher still opens the old data, so
        // existing values stay readable during migration.
        assertEquals("v", String(next.createCipherForSecondary(ctx, cbc).decrypt(saved)))
        roundTrip(next.createCipherForPrimary(ctx, cbc))
    }

    @Test
    fun migrationFinish() {
        // Tink AEAD types must be registered before the AES256_GCM template can create a keyset.
        AeadConfig.register()
        val old = qg.b_2(prefs("b"), KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM")).getPrimitive(Aead::class.java))
        old.edit().putString("k", "v").commit()
        val to = prefs("t")
        val cipher = store("RSA_ECB_PKCS1Padding").createCipherForPrimary(ctx, gcm)
        val storage = og.e_2(ctx, null, cipher, store())
        var calls = 0
        // Each run builds a fresh migration over the same storage object, and the callback counts
        // every completion.
        fun run() = SecureStore(old, to, ke.l_2(to, prefs("b")), MigrationCallback { calls++ }, storage, 8)
        run().onSuccess(null)
        // Success points c at the new file, re-encrypts "k" there under the RSA-key cipher, and
        // empties "b".
        assertTrue(storage.c === to && open(cipher, to.getString("k", null)) == "v" && prefs("b").all.isEmpty())
        // With d cleared, success falls back to the old store.
        storage.d = null
        run().onSuccess(null)
        assertSame(old, storage.c)
        storage.c = null
        // The failure path also leaves c on the old store, and the callback runs for all three
        // runs.
        run().h(Exception())
        assertTrue(storage.c === old && calls == 3)
    }

    @Test
    fun biometricReencryption() {
        val cb = j6.j_2(ctx, gcm, og.f())
        val storage = og.e_2(ctx, null, null, store())
        val p = prefs("m")
        // Each plaintext value in the map is encrypted into "m" with the cipher that the storage
        // ends up holding in d.
        SecureStore(gcm, hashMapOf("x" to "1", "y" to "2"), p, cb, storage, 9).onSuccess(Any())
        val d = storage.d as j6.j_2
        assertEquals(listOf("1", "2"), listOf("x", "y").map { open(d, p.getString(it, null)) })
        // A non-String key makes the second migration report a ClassCastException to the callback
        // instead of throwing.
        SecureStore(gcm, hashMapOf(1 to "x"), p, cb, storage, 9).onSuccess(Any())
        val x = RuntimeException("x")
        SecureStore(gcm, null, p, cb, storage, 9).h(x)
        val e = cb.results[2] as Exception
        assertTrue(cb.results[0] == null && cb.results[1] is ClassCastException && e.cause === x)
        // A failure is wrapped, and the original exception is kept as the cause.
        assertEquals("Migration cancelled: Biometric authentication failed", e.message)
    }

    @Test
    fun tinkCreate() {
        val url = "type.googleapis.com/google.crypto.tink.AesGcmKey"
        fun create(u: String, t: OutputPrefixType, id: Int?) = SecureStore.create(u, r2_2(ByteArray(16)), v4_2.TINK, t, id)
        val s = create(url, OutputPrefixType.TINK, 42)!!
        assertEquals(listOf(4, url, 42), listOf(s.type, s.primary, s.helper))
        assertNotNull(create(url, OutputPrefixType.RAW, null))
        fun fails(u: String, t: OutputPrefixType, id: Int?) = assertThrows(GeneralSecurityException::class.java) { create(u, t, id) }.message
        // An id requirement is allowed only for non-RAW output types, and it is required for them.
        assertEquals("Cannot set idRequirement for OutputPrefixType RAW", fails(url, OutputPrefixType.RAW, 42))
        assertEquals("Cannot have null idRequirement unless OutputPrefixType is RAW", fails(url, OutputPrefixType.TINK, null))
        // The space in "a b" at index 1 is rejected as non-ASCII.
        assertEquals("typeURL a b contains non-ascii character at position 1", fails("a b", OutputPrefixType.RAW, null))
    }

    /**
     * The loopback address is the only host, so every request goes to the local SntpResponder.
     */
    private val hosts = p5.h_2(arrayListOf("127.0.0.1"), 18)

    @Test
    fun networkTime() {
        val s = SecureStore(7)
        // trueTimeNow throws until a request has succeeded.
        assertEquals("TrueTime was not initialized successfully yet", assertThrows(IllegalStateException::class.java) { s.trueTimeNow() }.message)
        SntpResponder(3_600_000).use { assertEquals(1L, runBlocking { SecureStore.requestTime(s, hosts) }!![6]) }
        // The responder is one hour ahead, so after the request the reported time is about one
        // hour past the local clock, within one second.
        assertEquals(System.currentTimeMillis() + 3_600_000.0, s.trueTimeNow()!!.time.toDouble(), 1000.0)
    }

    @Test
    fun ntpChecks() {
        val s = SecureStore(7)
        // Each failing case runs against its own responder, which use closes afterwards, and must
        // throw the b3.w0_2 exception.
        fun fails(r: SntpResponder, call: () -> Unit = { s.requestNtpTime(hosts, InetAddress.getLoopbackAddress()) }) =
            r.use { assertThrows(b3.w0_2::class.java) { call() }.message!! }
        fun tweak(t: (ByteArray) -> Unit) = fails(SntpResponder(0, tweak = t))
        assertEquals("untrusted stratum value for TrueTime: 0",
            fails(SntpResponder(0, tweak = { it[1] = 0 })) { runBlocking { SecureStore.requestTime(s, hosts) } })
        // Each edited reply byte triggers its own named check, as the messages show.
        assertTrue(tweak { it[6] = 0x33; it[7] = 0x33 }.contains("root_delay violation"))
        assertTrue(tweak { it[10] = 0x33 }.contains("root_dispersion violation"))
        assertEquals("untrusted mode value for TrueTime: 3", tweak { it[0] = 0x23 })
        assertEquals("unsynchronized server responded for TrueTime", tweak { it[0] = 0xE4.toByte() })
        // A responder that holds its reply for 1000 ms exceeds the allowed server response delay.
        assertTrue(fails(SntpResponder(0, hold = 1000)).startsWith("server_response_delay too large"))
        // Holding 20 s while shifting the echoed time back 20 s makes the request look more than
        // 10 seconds old.
        assertTrue(fails(SntpResponder(0, hold = 20000, echoShift = -20000)).startsWith("Request was sent more than 10 seconds"))
    }

    @Test
    fun topicQueue() {
        val p = ctx.getSharedPreferences("q", 0)
        fun queue(v: String?): List<*> {
            p.edit().putString("topic_operation_queue", v).commit()
            return (SecureStore.createQueue(p, ScheduledThreadPoolExecutor(1)).holder as ArrayDeque<*>).toList()
        }
        // Empty entries between commas are skipped.
        assertEquals(listOf("S!news", "U!sport"), queue("S!news,,U!sport,"))
        // A single entry without any separator yields an empty queue, and so does a missing value.
        assertTrue(queue("S!news").isEmpty() && queue(null).isEmpty())
    }

    @Test
    fun requestHeaders() {
        fun headers(parts: Map<Class<*>, Any>, locale: String?): HttpURLConnection {
            val s = SecureStore(ctx, ud.g_2(ud.g_2.Options("gmp"), parts), "1.0").apply { helper = locale }
            val c = URL("http://127.0.0.1:1/").openConnection() as HttpURLConnection
            // applyHeaders runs on a separate worker thread, not the test thread.
            Executors.newSingleThreadExecutor().submit { s.applyHeaders(c) }.get()
            // The locale in helper is consumed, so it is null once the headers are written.
            assertNull(s.helper)
            return c
        }
        // A signature is installed so that the certificate header has something to hash.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).signatures = arrayOf(Signature(byteArrayOf(1)))
        val hb = mapOf<Class<*>, Any>(ce.i0_2::class.java to ce.i0_2({ null }, { bf.e_2(ctx, Executor(Runnable::run), "hb") }))
        val c = headers(hb, "fr-FR")
        assertEquals(listOf(ctx.packageName, "BF8B4530D8D246DD74AC53A13471BBA17941DFF7", Locale.getDefault().toLanguageTag(), "Android/Fallback/1.0/FirebaseCore-Android", "fr-FR", "gmp", "hb"),
            listOf("X-Android-Package", "X-Android-Cert", "Accept-Language", "X-Client-Version", "X-Firebase-Locale", "X-Firebase-GMPID", "X-Firebase-Client").map(c::getRequestProperty))
        // Without the heartbeat component, no X-Firebase-Client header is set at all.
        assertNull(headers(mapOf(), null).getRequestProperty("X-Firebase-Client"))
        shadowOf(ctx.getSystemService(UserManager::class.java)).setUserUnlocked(false)
        // While the user is locked, the heartbeat component is present but the header is an empty
        // string.
        assertEquals("", headers(hb, null).getRequestProperty("X-Firebase-Client"))
    }

    @Test
    fun accountLookup() {
        val seen = ArrayList<String?>()
        val cb = object : q0_2 {
            override fun o(r: j0) {}
            override fun zza_2(m: String?) { seen.add(m) }
        }
        val h = com.google.android.gms.internal.consent_sdk.c_2()
        val r = c0_2 { }
        val u = n1_2("u")
        val t = q1_2("r", "a", 1L, "B")
        val x = x8_2()
        val s = SecureStore(h, r, cb, t, x)
        s.o(l1_2(listOf()))
        s.o(l1_2(null))
        s.zza_2("ERR")
        // An empty user list and a null user list both report "No users", and a plain error is
        // passed through unchanged.
        assertEquals(listOf("No users", "No users", "ERR"), seen)
        s.o(l1_2(listOf(u, n1_2("u2"))))
        // With two users, only the first is forwarded, together with the other constructor
        // arguments.
        assertEquals(listOf(listOf(h, r, cb, u, t, x)), x.calls)
    }

    @Test
    fun adSignals() {
        val got = ArrayList<Any?>()
        val cb = object : ax {
            override fun zza(e: String?) { got.add(e) }
            override fun v3(q: String?, b: Bundle?, json: String?) { got.add(listOf(q, b?.getInt("request_id"), b?.getString("query_id"), json)) }
        }
        val tracker = hs0()
        val stats = es0()
        // The generator is pre-set to 7, and that value comes back as request_id in the bundle.
        val gen = xa.i_2(ctx, xa.i_2.Version("v1")).apply { h0.set(7) }
        fun s() = SecureStore(Futures.immediateFuture(null), hx(tracker), cb, stats, gen, 5)
        val json = "{\"request_id\":\"r1\"}"
        s().zzb(xa.m_2("qi", json, Bundle()))
        // The query id is built from the package name and the version string.
        assertEquals(listOf(listOf("qi", 7, ctx.packageName + "/v1", json)), got)
        assertTrue(gen.q0.get() && stats.events == listOf(true) && tracker.reported.size == 1)
        got.clear()
        s().zzb(null)
        s().zzb(xa.m_2("qi", "{", Bundle()))
        s().zzb(xa.m_2("qi", "{}", Bundle()))
        s().n(Exception("boom"))
        s().n(Exception("Unknown format is no longer supported."))
        // The G8 flag is switched off for a single call and restored in the finally block.
        Flags.INSTANCE.values[vl.G8] = false
        try {
            s().zzb(null)
        } finally {
            Flags.INSTANCE.values[vl.G8] = true
        }
        // This message embeds parser details, so only its prefix is checked before it is removed
        // from the list.
        assertTrue((got.removeAt(1) as String).startsWith("Internal error for request JSON: "))
        assertEquals(listOf(listOf(null, null, null, null), "Internal error: request ID is empty in request JSON.", "Internal error. boom",
            "Unknown format is no longer supported.", "QueryInfo generation has been disabled."), got)
        // Failures are also reported with the method name, and the last stats event records false.
        assertTrue(ka.k.C.h.reports.contains("d SignalGeneratorImpl.generateSignals") && stats.events.last() == false)
    }

    @Test
    fun authFactories() {
        val k = List(5) { Qualified.unqualified(String::class.java) }
        val c = ComponentRuntime.builder(Runnable::run).build()
        // create returns the five qualifiers followed by the container it was given.
        assertEquals(k + c, SecureStore(k[0], k[1], k[2], k[3], k[4], 11).create(c))
        val app = ud.g_2(ud.g_2.Options("id"), mapOf())
        val p = listOf(object : ef.d_2 {}, object : wf.j_2 {}, object : tf.l_2 {}, EmptyCoroutineContext)
        val o = SecureStore(h.a_2(app), Provider { p[0] }, Provider { p[1] }, Provider { p[2] }, Provider { p[3] }, 11).get() as tf.o0_2
        // The built object receives the app followed by each provider's value, in argument order.
        assertEquals(listOf(app) + p, listOf(o.a, o.b, o.c, o.d, o.e))
    }

    @Test
    fun savedStateMap() {
        val s = SecureStore(mapOf("a" to 1))
        val f = MutableStateFlow<Any?>(1)
        val g = MutableStateFlow<Any?>(1)
        (s.tertiary as MutableMap<Any, Any>)["a"] = f
        (s.holder as MutableMap<Any, Any>)["a"] = g
        val v = s.primary as Map<*, *>
        // put updates the stored value and both state flows registered for that key.
        s.put(2, "a")
        assertEquals(listOf(2, 2, 2), listOf(v["a"], f.value, g.value))
        s.put(null, "a")
        // Putting null keeps the key with a null value and sets both flows to null.
        assertEquals(listOf(true, null, null, null), listOf(v.containsKey("a"), v["a"], f.value, g.value))
    }

    @Test
    fun sdkStart() {
        val threads = Collections.synchronizedList(ArrayList<String>())
        fun x(io: Boolean) = object : Initializer {
            override fun runsOnIo() = io
            override fun initialize(c: Context) { threads.add(Thread.currentThread().name) }
        }
        val listener = object : StartListener {}
        val s = runBlocking {
            // The null entry in the initializer list is skipped, and the scope is the blocking
            // coroutine's own.
            SecureStore(ctx, { listOf(x(true), null, x(false)) }, "key", object : EventTracker {}, StartOptions(null),
                p6.k(null), null, listener, CoroutineScope(coroutineContext))
        }
        assertSame(listener, SecureStore.unwrapPrimary(s))
        // Both initializers already ran during construction.
        assertEquals(2, threads.size)
        threads.clear()
        runBlocking { s.initializeAll(ctx) }
        // The IO initializer runs on a Default dispatcher worker, and the other runs on the
        // calling thread.
        assertTrue(threads[0].startsWith("DefaultDispatcher-worker") && threads[1] == Thread.currentThread().name)
    }
}
