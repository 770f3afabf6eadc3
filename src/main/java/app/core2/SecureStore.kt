/*
 * Holds five untyped slots plus an integer tag, and each constructor fills those slots for one
 * job. The jobs are Firebase component creation, choosing and migrating cipher algorithms,
 * ad-signal callbacks, SNTP time queries with a cached median, request-header setup, loading a
 * persisted topic queue, and an observable key-value map. Every method casts the slots back to the
 * types its own constructor stored. A method must therefore only be called on an instance built by
 * the matching constructor, or the casts throw ClassCastException or NullPointerException. Some
 * roles also need a call order: requestTime must store a median before trueTimeNow can read it,
 * and createQueue fills what the queue constructor leaves empty.
 */
package app.core2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.core.os.UserManagerCompat
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.ax
import com.google.android.gms.internal.ads.es0
import com.google.android.gms.internal.ads.h91
import com.google.android.gms.internal.ads.hs0
import com.google.android.gms.internal.ads.hx
import com.google.android.gms.internal.ads.lx0
import com.google.android.gms.internal.ads.um
import com.google.android.gms.internal.ads.vl
import com.google.android.gms.internal.firebase_auth_api.p9_2
import com.google.android.gms.internal.firebase_auth_api.x8_2
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.firebase.auth.FirebaseAuthRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.Inet6Address
import java.net.InetAddress
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Date
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import kotlin.coroutines.CoroutineContext

/**
 * Implements several callback, factory and provider interfaces at once. Which overrides make sense
 * depends on the constructor used, because every role reuses the same five fields.
 */
class SecureStore : ComponentFactory<Any?>, com.google.android.gms.internal.firebase_auth_api.q0_2, og.i_2, vf.b_2, h91 {

    /**
     * Tag set by each constructor. The fixed values are 0 for startup, 2 for user lookup, 3 for
     * headers, 6 for queue, 7 for time, 10 for algorithms and 12 for the map, and the companion
     * create passes 4. Only h and onSuccess branch on it, and both test for 8.
     */
    @JvmField
    val type: Int

    /**
     * Meaning depends on the role: the start listener for 0, the Context for 3, preferences for 6,
     * the host list for 7, the saved key algorithm for 10, and the backing map for 12.
     */
    @JvmField
    var primary: Any? = null

    /**
     * For type 10 this is the saved storage algorithm, and for type 3 it is built lazily by
     * applyHeaders.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * For type 10 this is the requested key algorithm, compared by identity against primary in
     * isAlgorithmChanged.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * For type 10 this is the requested storage algorithm, compared by identity against secondary.
     * Type 6 keeps its in-memory queue here and type 7 keeps its result cache here.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Shared options or worker object: the algorithm config for 10, the executor for 6, the
     * coroutine scope for 7, the initializer registry for 0, and the locale for 3.
     */
    @JvmField
    var helper: Any? = null

    // The flag only selects this argument order.
    constructor(helper: Any?, primary: Any?, secondary: Any?, tertiary: Any?, holder: Any?, type: Int, marker: Boolean) {
        this.type = type
        this.helper = helper
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.holder = holder
    }

    /**
     * Stores arguments in declaration order; the companion create uses this overload with type 4.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        holder: Any?,
        helper: Any?,
        type: Int,
    ) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.holder = holder
        this.helper = helper
    }

    /**
     * Captures everything that o later forwards on success. Only the client is null-checked here.
     */
    constructor(
        handler: com.google.android.gms.internal.consent_sdk.c_2?,
        request: com.google.android.gms.internal.firebase_auth_api.c0_2?,
        callback: com.google.android.gms.internal.firebase_auth_api.q0_2?,
        response: com.google.android.gms.internal.firebase_auth_api.q1_2?,
        client: x8_2?,
    ) {
        this.type = 2
        this.primary = callback
        this.secondary = request
        this.tertiary = response
        this.holder = handler
        Objects.requireNonNull(client)
        this.helper = client
    }

    /**
     * Context and app must be non-null. The tertiary slot gets the version prefix that
     * applyHeaders extends, while secondary and helper start null.
     */
    constructor(context: Context?, app: ud.g_2?, clientVersion: String) {
        this.type = 3
        Preconditions.checkNotNull(context)
        this.primary = context
        Preconditions.checkNotNull(app)
        this.holder = app
        this.tertiary = "Android/Fallback/" + clientVersion
    }

    /**
     * Starts with an empty in-memory queue, the preferences key and the item separator.
     * createQueue then loads the saved items into it.
     */
    constructor(preferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?) {
        this.type = 6
        this.holder = ArrayDeque<String>()
        this.primary = preferences
        this.secondary = "topic_operation_queue"
        this.tertiary = ","
        this.helper = executor
    }

    /**
     * Only type 7 fills any slots. Any other value leaves all five null, so any method that casts
     * them throws.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            7 -> {
                val hosts = p5.h_2(arrayListOf("time.google.com"), 18)
                val ioDispatcher = Dispatchers.IO
                this.primary = hosts
                val timeSource = lg.a_2.a
                this.secondary = timeSource
                val sntpClient = me.f(1)
                this.tertiary = sntpClient
                // Holds the median sample that requestTime stores and trueTimeNow reads.
                this.holder = TimeResultCache(sntpClient, timeSource)
                // SupervisorJob keeps one failing child coroutine from cancelling the others, and
                // the work defaults to the IO dispatcher.
                this.helper = CoroutineScope(SupervisorJob().plus(ioDispatcher).plus(ng.c_2(this)))
            }
        }
    }

    /**
     * Wires the startup pipeline: storage and reporter, then a settings cache and source loader,
     * then the initializer registry, then two background jobs. The reporter receives this instance
     * before holder and helper are assigned.
     */
    constructor(
        context: Context,
        registry: ComponentRegistry,
        key: String?,
        tracker: EventTracker,
        options: StartOptions,
        settings: p6.k,
        payload: JSONObject?,
        listener: StartListener,
        scope: CoroutineScope,
    ) {
        this.type = 0
        this.primary = listener
        this.secondary = scope
        val storage = LocalStorage(context)
        val reporter = Reporter(tracker, storage, key, options, this, payload)
        this.tertiary = reporter
        val cache = SettingsCache(context, settings.g)
        val loader = SourceLoader(context, options.source, cache)
        this.holder = loader
        this.helper = InitializerRegistry(context, registry, reporter, tracker, options, loader)
        // Both jobs start as soon as launch runs and are not sequenced against each other.
        scope.launch(Dispatchers.Default, block = ii.j_2(context, this, settings, null, 1))
        scope.launch(Dispatchers.Default, block = lx0(this, context, null, 7))
    }

    /**
     * Keeps two algorithm pairs. Primary and secondary hold the previously saved key and storage
     * algorithms, and tertiary and holder hold the requested ones after an SDK check. The pairs
     * differ by identity whenever a change is pending.
     */
    constructor(
        preferencePair: ke.l_2,
        keyAlgorithmName: String,
        storageAlgorithmName: String,
        config: og.f
    ) {
        this.type = 10
        val fallbackPreferences = preferencePair.b as SharedPreferences
        this.helper = config
        val preferences = preferencePair.a as SharedPreferences
        // Each saved name is looked up first in the main preferences and then in the fallback set,
        // independently of the other name.
        var savedKeyAlgorithm = preferences.getString("FlutterSecureSAlgorithmKey", null)
        if (savedKeyAlgorithm == null) {
            savedKeyAlgorithm = fallbackPreferences.getString("FlutterSecureSAlgorithmKey", null)
        }
        var savedStorageAlgorithm = preferences.getString("FlutterSecureSAlgorithmStorage", null)
        if (savedStorageAlgorithm == null) {
            savedStorageAlgorithm = fallbackPreferences.getString("FlutterSecureSAlgorithmStorage", null)
        }
        var storageAlgorithm: pg.f = pg.f.AES_GCM_NoPadding
        var keyAlgorithm: pg.b_2 = pg.b_2.AES_GCM_NoPadding
        val defaultStorageAlgorithm: pg.f = pg.f.AES_CBC_PKCS7Padding
        val defaultKeyAlgorithm: pg.b_2 = pg.b_2.RSA_ECB_PKCS1Padding
        // Saved values are used only when both names are present; if either is missing, both fall
        // back to the legacy RSA and CBC defaults. An unknown stored name makes enum valueOf throw
        // IllegalArgumentException.
        if (savedKeyAlgorithm != null && savedStorageAlgorithm != null) {
            // The biometric name has no constant of its own and maps to the plain
            // AES_GCM_NoPadding value.
            this.primary = if ("AES_GCM_NoPadding_BIOMETRIC" == savedKeyAlgorithm) keyAlgorithm else pg.b_2.valueOf(
                savedKeyAlgorithm
            )
            this.secondary = if ("AES_GCM_NoPadding_BIOMETRIC" == savedStorageAlgorithm) storageAlgorithm else pg.f.valueOf(
                savedStorageAlgorithm
            )
        } else {
            this.primary = defaultKeyAlgorithm
            this.secondary = defaultStorageAlgorithm
        }
        if ("AES_GCM_NoPadding_BIOMETRIC" != storageAlgorithmName) storageAlgorithm =
            pg.f.valueOf(storageAlgorithmName)
        val minStorageSdk = storageAlgorithm.b
        val i: Int = Build.VERSION.SDK_INT
        // The algorithm's b value is compared with SDK_INT. If b is higher than the running level,
        // the default is used instead. For example, with b equal to 23 on SDK 21, holder becomes
        // AES_CBC_PKCS7Padding.
        this.holder = if (minStorageSdk <= i) storageAlgorithm else defaultStorageAlgorithm
        if ("AES_GCM_NoPadding_BIOMETRIC" != keyAlgorithmName) keyAlgorithm = pg.b_2.valueOf(keyAlgorithmName)
        this.tertiary = if (keyAlgorithm.b <= i) keyAlgorithm else defaultKeyAlgorithm
        // Writes only on first use, when either name is missing, and only when config.f is false.
        // The names written are the requested ones in tertiary and holder, not the defaults placed
        // in primary and secondary.
        if ((savedKeyAlgorithm == null || savedStorageAlgorithm == null) && !config.f) {
            val edit = preferences.edit()
            saveAlgorithms(edit)
            edit.apply()
        }
    }

    /**
     * Copies the caller's map so that later put calls do not change it. The flow maps start empty,
     * so put only notifies keys that were registered in them.
     */
    constructor(map: Map<String, Any?>) {
        this.type = 12
        this.primary = LinkedHashMap<String, Any?>(map)
        this.secondary = LinkedHashMap<Any, Any>()
        this.tertiary = LinkedHashMap<Any, Any>()
        this.holder = LinkedHashMap<Any, Any>()
        this.helper = t1.f0_2(this, 1)
    }

    /**
     * Runs initializers one after another in registry order and skips null entries. Initializers
     * that run on IO switch to Dispatchers.IO and are awaited before the next one starts; the
     * others run in the caller's context. An exception stops the remaining initializers.
     */
    suspend fun initializeAll(context: Context) {
        val initializers = (this.helper as InitializerRegistry).initializers()
        for (item in initializers) {
            val initializer = item as Initializer? ?: continue
            if (initializer.runsOnIo()) {
                withContext(Dispatchers.IO) { initializer.initialize(context) }
            } else {
                initializer.initialize(context)
            }
        }
    }

    /**
     * With type 8, a cipher failure during migration switches storage to the fallback and still
     * reports success with null. Otherwise the error is wrapped as a cancelled biometric migration
     * and passed to the holder callback.
     */
    override fun h(error: Exception) {
        when (this.type) {
            8 -> {
                Log.e("FlutterSecureStorage", "Cipher initialization failed during migration. Using EncryptedSharedPreferences.", error)
                (this.helper as og.e_2).c = this.primary as qg.b_2
                (this.holder as MigrationCallback).onSuccess(null)
            }

            else -> {
                Log.e("FlutterSecureStorage", "Biometric authentication failed for migration", error)
                (this.holder as j6.j_2).h(Exception("Migration cancelled: Biometric authentication failed", error))
            }
        }
    }

    /**
     * Firebase component factory. It passes the five qualifiers, in slot order, together with the
     * container; the order must match the registrar's parameters.
     */
    override fun create(container: ComponentContainer): Any? {
        val comp1 = this.primary as Qualified<*>
        val comp2 = this.secondary as Qualified<*>
        val comp3 = this.tertiary as Qualified<*>
        val comp4 = this.holder as Qualified<*>
        val comp5 = this.helper as Qualified<*>
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(comp1, comp2, comp3, comp4, comp5, container)
    }

    /**
     * Primary and tertiary are enum constants in type 10, so identity comparison works as equality
     * here.
     */
    val isBiometricChanged: Boolean
        get() = this.primary !== this.tertiary

    /**
     * Resolves all four providers on every call instead of caching them.
     */
    override fun get(): Any {
        val app = (this.primary as h.a_2).a as ud.g_2
        val persistence = (this.secondary as Provider<*>).get() as ef.d_2
        val appCheckProvider = (this.tertiary as Provider<*>).get() as wf.j_2
        val currentUser = (this.holder as Provider<*>).get() as tf.l_2
        val authStateListener = (this.helper as Provider<*>).get() as CoroutineContext
        return tf.o0_2(app, persistence, appCheckProvider, currentUser, authStateListener)
    }

    /**
     * For AES_GCM_NoPadding, a pg.c_2 key cipher produces a j6.j_2 built around the given Cipher,
     * and any other key cipher produces pg.g_2 with last argument 1. Other algorithms must have a
     * non-null algorithm.a, or an exception is thrown; they get pg.g_2 with last argument 0. The
     * Cipher argument is used only in the pg.c_2 case.
     */
    @Throws(Exception::class)
    fun createCipher(context: Context, keyCipher: pg.a_2, cipher: Cipher, algorithm: pg.f): pg.e_2 {
        val config = this.helper as og.f
        if (algorithm == pg.f.AES_GCM_NoPadding) {
            if (keyCipher is pg.c_2) {
                return j6.j_2(context, cipher, config)
            }
            return pg.g_2(context, keyCipher, config, 1)
        }
        if (algorithm.a == null) {
            throw Exception("No implementation available for algorithm: " + algorithm.name)
        }
        return pg.g_2(context, keyCipher, config, 0)
    }

    /**
     * With type 8, copies the fallback data into the new preferences and switches storage.c only
     * after the copy succeeds. On any exception it reverts to the fallback. The callback receives
     * success in both cases, so failures only appear in the log. Other types finish a biometric
     * migration and need a non-null result.
     */
    override fun onSuccess(result: Any?) {
        if (this.type == 8) {
            val callback = this.holder as MigrationCallback
            val preferences = this.secondary as SharedPreferences
            val fallback = this.primary as qg.b_2
            val storage = this.helper as og.e_2
            try {
                storage.s(fallback, preferences, storage.d)
                storage.c = preferences
                Log.i("FlutterSecureStorage", "Migration completed successfully. Now using custom cipher storage.")
                og.e_2.y(this.tertiary as ke.l_2)
                callback.onSuccess(null)
            } catch (e: Exception) {
                Log.e("FlutterSecureStorage", "Migration failed. Falling back to EncryptedSharedPreferences.", e)
                storage.c = fallback
                callback.onSuccess(null)
            }
        } else {
            Objects.requireNonNull(result)
            val callback = this.holder as j6.j_2
            val storage = this.helper as og.e_2
            try {
                Log.d("FlutterSecureStorage", "Step 5/6: Initializing current biometric cipher...")
                // Builds the new storage cipher from the requested algorithms and the
                // authenticated Cipher in primary.
                val storageCipher = storage.e.createCipherForPrimary(storage.b, this.primary as Cipher)
                Log.d("FlutterSecureStorage", "Step 6/6: Encrypting all data with current biometric cipher...")
                og.e_2.e(this.secondary as HashMap<*, *>, this.tertiary as SharedPreferences, storageCipher)
                // Assigned only after every value has been re-encrypted, so a failure keeps the
                // previous cipher in storage.d.
                storage.d = storageCipher
                Log.i("FlutterSecureStorage", "Non-biometric\u2192Biometric migration completed! Data now requires biometric authentication.")
                callback.onSuccess(null)
            } catch (e2: Exception) {
                Log.e("FlutterSecureStorage", "Failed to complete migration after authentication", e2)
                callback.h(e2)
            }
        }
    }

    /**
     * Uses the requested key algorithm in tertiary, not the primary slot.
     */
    @Throws(Exception::class)
    fun createPrimaryAlgorithm(context: Context): pg.a_2 {
        return (this.tertiary as pg.b_2).a.a(context, this.helper as og.f)
    }

    /**
     * Pairs the requested key algorithm with the requested storage algorithm in holder.
     */
    @Throws(Exception::class)
    fun createCipherForPrimary(context: Context, cipher: Cipher): pg.e_2 {
        val primaryAlgorithm: pg.a_2 = (this.tertiary as pg.b_2).a.a(context, this.helper as og.f)
        return createCipher(context, primaryAlgorithm, cipher, this.holder as pg.f)
    }

    /**
     * Uses the previously saved key algorithm held in primary.
     */
    @Throws(Exception::class)
    fun createSecondaryAlgorithm(context: Context): pg.a_2 {
        return (this.primary as pg.b_2).a.a(context, this.helper as og.f)
    }

    /**
     * Pairs the saved key algorithm with the saved storage algorithm, so data can be read with the
     * old settings.
     */
    @Throws(Exception::class)
    fun createCipherForSecondary(context: Context, cipher: Cipher): pg.e_2 {
        val secondaryAlgorithm: pg.a_2 = createSecondaryAlgorithm(context)
        return createCipher(context, secondaryAlgorithm, cipher, this.secondary as pg.f)
    }

    /**
     * Success callback for signal generation. It marks the task as started, then checks a flag.
     * When the flag is off, it reports "disabled" and returns before the try, so it sends its
     * stats itself. Otherwise a null signal reports empty success, and unparsable JSON or a
     * missing request_id reports an error. After that it fills in missing bundle ids and forwards
     * the signal. The finally block reports stats on every return inside the try.
     */
    override fun zzb(result: Any?) {
        val adRequestComponent: ax? = this.tertiary as ax?
        val signalsStatsImpl: es0 = this.holder as es0
        val signals = this.primary as ListenableFuture<*>
        val signalTask = this.helper as xa.i_2
        val started: AtomicBoolean = signalTask.q0
        val signal = result as xa.m_2?
        val tracker: hs0? = xa.i_2.m4(signals, this.secondary as hx)
        started.set(true)
        // If this flag is false, generation counts as disabled. The component still gets an error
        // message so it is not left waiting.
        if (!(la.r_2.e.c.a(vl.G8) as Boolean)) {
            if (adRequestComponent != null) {
                try {
                    adRequestComponent.zza("QueryInfo generation has been disabled.")
                } catch (e: RemoteException) {
                    qa.i_2.c("QueryInfo generation has been disabled." + e.toString())
                }
            }
            // Stats reach the tracker only when both the um.e flag and a tracker are present.
            if (um.e.o() as Boolean && tracker != null) {
                signalsStatsImpl.m("QueryInfo generation has been disabled.")
                signalsStatsImpl.a(false)
                tracker.a(signalsStatsImpl)
                tracker.h()
            }
            return
        }
        try {
            if (signal == null) {
                adRequestComponent?.v3(null, null, null)
                signalsStatsImpl.a(true)
                return
            }
            val jSONObject: JSONObject
            try {
                jSONObject = JSONObject(signal.b)
            } catch (e: JSONException) {
                qa.i_2.f("Failed to create JSON object from the request string.")
                if (adRequestComponent != null) {
                    adRequestComponent.zza("Internal error for request JSON: " + e.toString())
                }
                signalsStatsImpl.c(e)
                signalsStatsImpl.a(false)
                ka.k.C.h.d("SignalGeneratorImpl.generateSignals.onSuccess", e)
                return
            }
            if (TextUtils.isEmpty(jSONObject.optString("request_id", ""))) {
                qa.i_2.f("The request ID is empty in request JSON.")
                adRequestComponent?.zza("Internal error: request ID is empty in request JSON.")
                signalsStatsImpl.m("Request ID empty")
                signalsStatsImpl.a(false)
                return
            }
            val adRequestBundle: Bundle? = signal.d
            val enableQueryIdRequestKey: Boolean = signalTask.e0
            val queryIdParamKey: String = signalTask.f0
            val requestIdParamKey: String = signalTask.g0
            // -1 marks a missing key. An id already in the bundle is left unchanged.
            if (enableQueryIdRequestKey && adRequestBundle != null && adRequestBundle.getInt(requestIdParamKey, -1) == -1) {
                adRequestBundle.putInt(requestIdParamKey, signalTask.h0.get())
            }
            if (signalTask.d0 && adRequestBundle != null && TextUtils.isEmpty(adRequestBundle.getString(queryIdParamKey))) {
                // The query id is computed once and then reused through signalTask.j0 on later
                // calls.
                if (TextUtils.isEmpty(signalTask.j0)) {
                    signalTask.j0 = ka.k.C.c.E(signalTask.c, signalTask.i0.a)
                }
                adRequestBundle.putString(queryIdParamKey, signalTask.j0)
            }
            adRequestComponent?.v3(signal.a, adRequestBundle, signal.b)
            signalsStatsImpl.a(true)
        } catch (e: RemoteException) {
            signalsStatsImpl.c(e)
            signalsStatsImpl.a(false)
            qa.i_2.d("", e)
            ka.k.C.h.d("SignalGeneratorImpl.generateSignals.onSuccess", e)
        } finally {
            if (um.e.o() as Boolean && tracker != null) {
                tracker.a(signalsStatsImpl)
                tracker.h()
            }
        }
    }

    override fun zza_2(message: String?) {
        (this.primary as com.google.android.gms.internal.firebase_auth_api.q0_2).zza_2(message)
    }

    /**
     * Failure callback. The message gets the prefix "Internal error. " unless it is exactly the
     * unsupported-format text. A null message therefore becomes "Internal error. null". Stats are
     * reported before the component check, so they are sent even when tertiary is null.
     */
    override fun n(exception: Throwable) {
        var err = exception.message
        // This flag chooses which of the two logging calls records the exception.
        if (la.r_2.e.c.a(vl.M8) as Boolean) {
            ka.k.C.h.e("SignalGeneratorImpl.generateSignals", exception)
        } else {
            ka.k.C.h.d("SignalGeneratorImpl.generateSignals", exception)
        }
        val stats: hs0? = xa.i_2.m4(this.primary as ListenableFuture<*>, this.secondary as hx)
        if (um.e.o() as Boolean && stats != null) {
            val signalsStatsImpl: es0 = this.holder as es0
            signalsStatsImpl.c(exception)
            signalsStatsImpl.a(false)
            stats.a(signalsStatsImpl)
            stats.h()
        }
        val adRequestComponent = this.tertiary as ax? ?: return
        try {
            if ("Unknown format is no longer supported." != err) {
                err = "Internal error. " + err
            }
            adRequestComponent.zza(err)
        } catch (e: RemoteException) {
            qa.i_2.d("", e)
        }
    }

    /**
     * Projects the cached sample forward using the monotonic clock, so wall-clock changes after
     * the sync do not affect the result. For example, response[3] = 1,000,000, an offset of 200,
     * response[7] = 5,000 and elapsed = 8,000 give 8,000 − 5,000 + 1,000,200 = 1,003,200 ms.
     * Throws IllegalStateException until requestTime has stored a median.
     */
    fun trueTimeNow(): Date? {
        val cache = this.holder as TimeResultCache
        if (cache.median.get() != null) {
            val trueTimeParameters = cache.median.get() as LongArray
            val clockOffset = me.f.e(trueTimeParameters)
            val responseTime = trueTimeParameters[3] + clockOffset
            val responseReceivedAt = trueTimeParameters[7]
            val elapsedNow = SystemClock.elapsedRealtime()
            return Date(elapsedNow - responseReceivedAt + responseTime)
        }
        error("TrueTime was not initialized successfully yet")
    }

    /**
     * True when either the key or the storage algorithm differs by identity between the saved pair
     * and the requested pair.
     */
    fun isAlgorithmChanged(): Boolean {
        return this.primary !== this.tertiary || this.secondary !== this.holder
    }

    /**
     * Always stores the value, even null. Flows registered in tertiary or holder under the same
     * key are updated; keys without a flow are only stored.
     */
    fun put(value: Any?, key: String) {
        (this.primary as LinkedHashMap<String, Any?>)[key] = value
        val flow = (this.tertiary as LinkedHashMap<*, *>)[key] as MutableStateFlow<Any?>?
        flow?.value = value
        val liveFlow = (this.holder as LinkedHashMap<*, *>)[key] as MutableStateFlow<Any?>?
        liveFlow?.value = value
    }

    /**
     * Writes the requested names. The caller is responsible for committing or applying the editor.
     */
    fun saveAlgorithms(editor: SharedPreferences.Editor) {
        editor.putString("FlutterSecureSAlgorithmKey", (this.tertiary as pg.b_2).name)
        editor.putString("FlutterSecureSAlgorithmStorage", (this.holder as pg.f).name)
    }

    /**
     * Sets identity, locale, version and heartbeat headers on the connection. Heartbeats are
     * fetched synchronously with Tasks.await, which throws IllegalStateException on the main
     * thread. A locked user yields an empty heartbeat string, and await failures leave the header
     * null.
     */
    fun applyHeaders(connection: HttpURLConnection) {
        val app = this.holder as ud.g_2
        val userAgent = (this.tertiary as String) + "/FirebaseCore-Android"
        if (this.secondary == null) {
            // The app identity is built once and then reused on later calls.
            this.secondary = AppIdentity(this.primary as Context, 2)
        }
        connection.setRequestProperty("X-Android-Package", (this.secondary as AppIdentity).packageName)
        connection.setRequestProperty("X-Android-Cert", (this.secondary as AppIdentity).certificateSha1)
        connection.setRequestProperty("Accept-Language", p9_2.r())
        connection.setRequestProperty("X-Client-Version", userAgent)
        connection.setRequestProperty("X-Firebase-Locale", this.helper as String?)
        app.a()
        connection.setRequestProperty("X-Firebase-GMPID", app.c.b)
        // The same component is looked up twice: its c field supplies heartbeats and its b field
        // supplies the App Check state.
        val heartbeatController = app.c(ce.i0_2::class.java) as ce.i0_2?
        var heartbeatStr: String? = null
        if (heartbeatController != null) {
            val service = heartbeatController.c.get() as bf.g_2?
            if (service != null) {
                try {
                    val heartbeats = service as bf.e_2
                    heartbeatStr = Tasks.await(
                        if (!UserManagerCompat.isUserUnlocked(heartbeats.b)) Tasks.forResult("") else Tasks.call(heartbeats.e, bf.d_2(heartbeats, 0))
                    ) as String?
                } catch (e: ExecutionException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                    heartbeatStr = null
                } catch (e: InterruptedException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                    heartbeatStr = null
                }
            }
        }
        connection.setRequestProperty("X-Firebase-Client", heartbeatStr)
        val appCheckProvider = app.c(ce.i0_2::class.java) as ce.i0_2?
        if (appCheckProvider == null || appCheckProvider.b.get() == null) {
            if (!TextUtils.isEmpty(null)) {
                connection.setRequestProperty("X-Firebase-AppCheck", null)
            }
            // Clears the locale slot, so later calls send a null locale header until helper is set
            // again.
            this.helper = null
            return
        }
        a6.h_2.b()
    }

    /**
     * Sends one 48-byte SNTP client request to port 123 with a 30-second timeout and validates the
     * reply. The response array layout is: [0] originate, [1] receive, [2] transmit, [3] local
     * receipt time, [4] root delay, [5] root dispersion, [6] stratum, [7] elapsed ticks at
     * receipt. The method synchronizes on the client, so concurrent calls run one at a time.
     */
    @Throws(IOException::class)
    fun requestNtpTime(hosts: p5.h_2, server: InetAddress): LongArray {
        val sntpClient = this.tertiary as me.f
        synchronized(sntpClient) {
            var socket: DatagramSocket? = null
            try {
                socket = DatagramSocket()
                socket.soTimeout = 30000
                val buf = ByteArray(48)
                val request = DatagramPacket(buf, 48, server, 123)
                // LI 0, version 3, mode 3 (client)
                buf[0] = 27
                val requestTime = System.currentTimeMillis()
                val requestTicks = SystemClock.elapsedRealtime()
                me.f.h(requestTime, buf)
                socket.send(request)
                val response = LongArray(8)
                socket.receive(DatagramPacket(buf, 48))
                val responseTicks = SystemClock.elapsedRealtime()
                response[7] = responseTicks
                val originateTime = me.f.g(buf, 24)
                val receiveTime = me.f.g(buf, 32)
                val transmitTime = me.f.g(buf, 40)
                // Derives receipt time from the request wall time plus the monotonic delta. For
                // example, a request at 1,000,000 ms with ticks moving from 500 to 620 gives
                // 1,000,120 ms.
                val responseTime = responseTicks - requestTicks + requestTime
                response[0] = originateTime
                response[1] = receiveTime
                response[2] = transmitTime
                response[3] = responseTime
                val rootDelay = me.f.f(buf, 4)
                response[4] = rootDelay
                // Dividing by 65.536 turns a 16.16 fixed-point seconds value into milliseconds.
                // For example, 6554 / 65.536 ≈ 100.006 ms, which exceeds the 100 ms limit and is
                // rejected.
                val rootDelayMs = rootDelay / 65.536
                if (rootDelayMs > 100.0) {
                    throw b3.w0_2(
                        "Invalid response from NTP server. %s violation. %f [actual] > %f [expected]",
                        "root_delay", rootDelayMs.toFloat(), 100.0f
                    )
                }
                val rootDispersion = me.f.f(buf, 8)
                response[5] = rootDispersion
                val rootDispersionMs = rootDispersion / 65.536
                if (rootDispersionMs > 100.0) {
                    throw b3.w0_2(
                        "Invalid response from NTP server. %s violation. %f [actual] > %f [expected]",
                        "root_dispersion", rootDispersionMs.toFloat(), 100.0f
                    )
                }
                val header = buf[0]
                val mode = (header.toInt() and 7).toByte()
                // NTP mode 4 is a server reply and mode 5 is a broadcast; any other mode is
                // rejected.
                if (mode.toInt() != 4 && mode.toInt() != 5) {
                    throw b3.w0_2("untrusted mode value for TrueTime: " + mode.toInt())
                }
                val stratum: Int = buf[1].toInt() and 0xff
                response[6] = stratum.toLong()
                // A valid synchronized server reports stratum 1 through 15. Stratum 0 and values
                // of 16 or more are rejected.
                if (stratum < 1 || stratum > 15) {
                    throw b3.w0_2("untrusted stratum value for TrueTime: " + stratum)
                }
                // Leap indicator 3 means the server clock is not synchronized
                if ((header.toInt() shr 6 and 3) == 3) {
                    throw b3.w0_2("unsynchronized server responded for TrueTime")
                }
                // Round trip minus server processing time. For example, t1 = 1000, t2 = 1040, t3 =
                // 1045 and t4 = 1100 give 100 − 5 = 95, which is under 750.
                val serverResponseDelay =
                    Math.abs(responseTime - originateTime - (transmitTime - receiveTime)).toDouble()
                if (serverResponseDelay >= 750) {
                    throw b3.w0_2(
                        "%s too large for comfort %f [actual] >= %f [expected]",
                        "server_response_delay", serverResponseDelay.toFloat(), 750f
                    )
                }
                // Compares the echoed originate time with the current wall clock and requires a
                // difference under 10 seconds.
                val sentAgo = Math.abs(originateTime - System.currentTimeMillis())
                if (sentAgo >= 10000L) {
                    throw b3.w0_2("Request was sent more than 10 seconds back " + sentAgo)
                }
                return response
            } finally {
                // Runs on both the success and the throwing paths, so the socket is always closed.
                socket?.close()
            }
        }
    }

    /**
     * On a successful lookup, the first user is forwarded along with the captured request state. A
     * null or empty list reports "No users" to the primary callback.
     */
    override fun o(response: com.google.android.gms.internal.firebase_auth_api.j0) {
        val n1Response = this.primary as com.google.android.gms.internal.firebase_auth_api.q0_2
        val users = (response as com.google.android.gms.internal.firebase_auth_api.l1_2).a.a as List<*>?
        if (users != null && !users.isEmpty()) {
            val firstUser = users[0] as com.google.android.gms.internal.firebase_auth_api.n1_2
            x8_2.x(
                this.holder as com.google.android.gms.internal.consent_sdk.c_2,
                this.secondary as com.google.android.gms.internal.firebase_auth_api.c0_2,
                n1Response,
                firstUser,
                this.tertiary as com.google.android.gms.internal.firebase_auth_api.q1_2,
                this.helper as x8_2
            )
            return
        }
        n1Response.zza_2("No users")
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        suspend fun requestTime(store: SecureStore, hosts: p5.h_2): LongArray? {
            val ntpHost = hosts.b_3.first()
            val addresses = InetAddress.getAllByName(ntpHost).toList()
            val ipv4Addresses = addresses.filter { it !is Inet6Address }
            val bestResponses = ipv4Addresses.map { address ->
                val responses = (1..5).map {
                    // The first 49 failures are retried, the 50th attempt may throw.
                    var response: LongArray? = null
                    var failures = 0
                    while (response == null) {
                        if (failures >= 49) {
                            response = store.requestNtpTime(hosts, address)
                        } else {
                            try {
                                response = store.requestNtpTime(hosts, address)
                            } catch (e: Exception) {
                                failures++
                            }
                        }
                    }
                    response
                }
                // Keeps the response with the shortest round trip
                responses.minByOrNull { it[3] - it[0] - (it[2] - it[1]) }
                    ?: error("Could not find any results from requestingTime")
            }
            // Every address is still queried before take(5) applies. With 4 results the median
            // index is 4 / 2 = 2, which is the upper middle sample.
            val sorted = bestResponses.take(5).sortedWith(ng.a_2(store))
            val median = sorted[sorted.size / 2]
            (store.holder as TimeResultCache).median.set(median)
            return median
        }

        @JvmStatic
        fun unwrapPrimary(store: SecureStore): StartListener {
            return store.primary as StartListener
        }

        @JvmStatic
        fun createQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): SecureStore {
            val queue = SecureStore(preferences, executor)
            synchronized(queue.holder as ArrayDeque<*>) {
                (queue.holder as ArrayDeque<String>).clear()
                val queueString: String? =
                    (queue.primary as SharedPreferences).getString(queue.secondary as String, "")
                if (TextUtils.isEmpty(queueString) || !queueString!!.contains(queue.tertiary as String)) {
                    return queue
                }
                // The comma has no special meaning in a regex, so it splits literally.
                val items: Array<String> = queueString.split(Regex(queue.tertiary as String)).toTypedArray()
                if (items.isEmpty()) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided")
                }
                for (item: String in items) {
                    if (!TextUtils.isEmpty(item)) (queue.holder as ArrayDeque<String>).add(item)
                }
            }
            return queue
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun create(
            s: String?,
            r2Value: com.google.android.gms.internal.firebase_auth_api.r2_2?,
            v4Value: com.google.android.gms.internal.firebase_auth_api.v4_2?,
            type: OutputPrefixType,
            idRequirement: Int?,
        ): SecureStore? {
            val rawType = OutputPrefixType.RAW
            if (idRequirement != null && type == rawType) {
                throw GeneralSecurityException("Cannot set idRequirement for OutputPrefixType RAW")
            } else {
                if (idRequirement != null || type == rawType) {
                    for (i in 0 until s!!.length) {
                        val c = s[i]
                        if (c < '!' || c > '~') {
                            throw GeneralSecurityException("typeURL " + s + " contains non-ascii character at position " + i)
                        }
                    }
                    // Built with type 4, keeping the arguments in the order they were passed.
                    return SecureStore(s, r2Value, v4Value, type, idRequirement, 4)
                }
                throw GeneralSecurityException("Cannot have null idRequirement unless OutputPrefixType is RAW")
            }
        }
    }
}
