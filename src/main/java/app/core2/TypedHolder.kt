/*
 * Bundles many unrelated callback roles into one holder whose integer kind decides what the shared
 * payload field holds: a session map, a consent EnumMap, a latch, a scope stack, a DashSource, a
 * menu delegate, a Toolbar, accessibility messages, a weak native-ad reference and others.
 * Constructors set kind and payload once. Each interface method then casts payload to the one type
 * it needs without checking kind, so calling a method on a holder built for another kind throws
 * ClassCastException. Only the session-map methods lock the holder itself. The manifest loader
 * callbacks read and update fields of the DashSource held in payload.
 */
package app.core2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import accessibility.AccessibilityMessages
import adsclient.PaidEventListenerProxy
import adsutil.AdLog
import analytics.AnalyticsConnectorImpl
import appcompat.DelegateImpl
import appconfig.AppConfig
import appevents.AppEvent
import appevents.AppIdPair
import appevents.PersistedEvents
import appevents.SessionEventsState
import attribution.AttributionLookup
import breadcrumbs.EventSink
import callbacks.ValueCallback
import channel.MethodChannel
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.ads.b0_2
import com.google.android.gms.internal.ads.da0
import com.google.android.gms.internal.ads.tt
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import common.ParseError
import crashshield.CrashShield
import dash.DashSource
import dash.IsoParser
import dash.SegmentIndex
import datasource.AccessDenied
import datasource.DataSourceError
import emoji.EditTextHelper
import emojitext.EmojiEditableFactory
import emojitext.EmojiTextWatcher
import gmsbase.BaseClient
import gmsclient.BaseProxy
import gmsclient.CallbackStub
import gmsclient.ClientFeatures
import gmsclient.ClientSettings
import gmsclient.ParcelCodec
import gmsclient.ServiceClient
import gmsclient.ServiceProxy
import helpers.Helpers
import io.flutter.view.c_2
import io.flutter.view.n_2
import loader.Loadable
import loader.Loader
import loader.LoaderCallback
import loader.ParsingLoadable
import loader.UnexpectedLoaderError
import logging.ClientLog
import manifest.DashManifest
import manifest.SegmentUri
import measurement.ConsentSource
import measurement.ConsentType
import measurement.EventInterceptor
import measurement.KindedParser
import measurement.MeasurementClient
import menu.MenuCallback
import menu.MenuModel
import menu.PresenterCallback
import menuhost.MenuEntry
import messenger.Messenger
import nativead.NativeAdListener
import nativeads.NativeAdHolder
import plugin.MessageHandler
import plugin.StandardCodec
import provider.ComponentProvider
import reply.Reply
import sdk.KindedCallback
import sdk.SdkCore
import source.LoadEventInfo
import source.ManifestFailure
import templates.TemplateStyle
import util.MediaLog
import util.TimeUtil
import windowlayout.ConsumerHandler
import windowlayout.Subscription

import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Holder whose payload and behaviour depend on [kind].
 */
class TypedHolder : RemoteCall<Any, Any>, NativeAdListener, EventSink, PresenterCallback, MenuCallback, EventInterceptor,
    LoaderCallback, MessageHandler, SegmentIndex, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    /**
     * Fixed at construction and used only to pick the starting payload and the toString format.
     * Kinds 24, 15, 25, 19 and 13 get special payloads in initialPayload. Kinds 17, 22, 3, 27 and
     * 26 are set by dedicated constructors. Every other number starts with an empty scope stack.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and exposed as a JVM field, so other code can swap it after construction. Whatever
     * is stored must match the type the called method casts it to.
     */
    @JvmField
    var payload: Any? = null

    companion object {
        /**
         * Chooses the starting payload from kind. For example, kind 7 falls to the default branch
         * and gets an ArrayDeque of initial capacity 16, which peekScope, checkScope and
         * checkStackEmpty use as a stack. Kind 19 needs SdkCore to already have an application
         * context, because it opens a named shared-preferences file with mode 0 at construction
         * time.
         */
        private fun initialPayload(kind: Int): Any? {
            return when (kind) {
                24 -> HashMap<Any, Any?>()
                15 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
                // The count of one means the first of onSuccess, onFailure or onCanceled releases
                // any waiter. Later countDown calls on a latch already at zero do nothing.
                25 -> CountDownLatch(1)
                19 -> SdkCore.applicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                // Starts with no payload. Something must assign payload before any method that
                // casts it is called, or the cast of null to a non-null type throws.
                13 -> null
                else -> ArrayDeque<Any?>(16)
            }
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        payload = initialPayload(kind)
    }

    /**
     * Stores the given payload as is. Nothing checks that its type matches what the methods used
     * with this kind expect.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Copies the entries into a fresh EnumMap, so later changes to the caller's map do not reach
     * this holder and putPolicy does not change the caller's map.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 15
        payload = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).apply { putAll(map) }
    }

    /**
     * Kind 17 starts with an empty AtomicReference as payload.
     */
    constructor(appConfig: AppConfig, provider: ComponentProvider) {
        kind = 17
        payload = AtomicReference<Any?>()
    }

    /**
     * For kind 22 the holder registers a handler on the scribe channel and leaves payload null.
     * For every other kind it registers a KindedCallback on the navigation channel and keeps that
     * channel as payload.
     */
    constructor(messenger: Messenger, kind: Int) {
        this.kind = kind
        when (kind) {
            22 -> {
                val handler = KindedHandler(this, 20)
                MethodChannel(messenger, "flutter/scribe", StandardCodec.instance, null, 18, false).setHandler(handler)
            }

            else -> {
                val callback = KindedCallback(9)
                val channel = MethodChannel(messenger, "flutter/navigation", StandardCodec.instance, null, 18, false)
                // The channel is stored before its handler is set, so the holder refers to it even
                // if setHandler throws.
                payload = channel
                channel.setHandler(callback)
            }
        }
    }

    /**
     * A weak reference lets the NativeAdHolder be garbage-collected while this listener is still
     * registered. onNativeAdLoaded then does nothing.
     */
    constructor(holder: NativeAdHolder) {
        kind = 3
        payload = WeakReference(holder)
    }

    /**
     * Wires emoji support into the field. A helper keeps the EditText and a watcher, the watcher
     * is added as a text listener, and the field gets the process-wide shared editable factory.
     */
    constructor(editText: EditText) {
        kind = 27
        val helper = EditTextHelper()
        helper.editText = editText
        val watcher = EmojiTextWatcher(editText)
        helper.watcher = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation. The outer test skips the lock once the factory exists. The
        // inner test inside the lock stops two racing threads from each building a factory.
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // Looks up the framework's DynamicLayout watcher class reflectively with
                        // initialize set to false. Any failure is swallowed, so the factory is
                        // still published with no watcher class.
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the watcher class stays unset when it can't be loaded
                    }
                    // The factory is published only after the class lookup has finished, whether
                    // or not it succeeded.
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // Every EditText passed to this constructor receives the same shared factory instance.
        editText.setEditableFactory(EmojiEditableFactory.instance)
        payload = helper
    }

    /**
     * Keeps the application context rather than the argument, so an Activity passed in is not
     * retained by this holder.
     */
    constructor(context: Context) {
        kind = 26
        payload = context.applicationContext
    }

    /**
     * Returns the map's live key view, not a copy. The lock covers only fetching the view, so
     * iterating it later is not guarded against concurrent puts from getOrCreateSession.
     */
    fun keys(): Set<Any?> {
        return synchronized(this) {
            (payload as HashMap<Any?, Any?>).keys
        }
    }

    /**
     * Sums the accumulated event counts of all sessions, locking each session state inside the
     * holder lock. A state listed in CrashShield.crashing, or one whose read throws, counts as 0.
     * For example, sessions holding 3 and 5 events give 8.
     */
    fun countEntries(): Int {
        return synchronized(this) {
            (payload as HashMap<*, SessionEventsState>).values.sumOf { state ->
                var size = 0
                synchronized(state) {
                    if (!CrashShield.crashing.contains(state)) {
                        try {
                            size = state.accumulatedEvents.size
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(state, e)
                        }
                    }
                }
                size
            }
        }
    }

    /**
     * Returns the session for the pair and creates one on first use from AttributionLookup ids and
     * the anonymous id. When the lookup yields null, it stores nothing and returns null, so a
     * later call tries again.
     */
    fun getOrCreateSession(pair: AppIdPair): SessionEventsState? {
        return synchronized(this) {
            val sessions = payload as HashMap<AppIdPair, SessionEventsState?>
            var state = sessions.get(pair)
            if (state == null) {
                val context = SdkCore.applicationContext()
                val ids = AttributionLookup.fetch(context)
                if (ids != null) {
                    state = SessionEventsState(ids, Helpers.anonymousId(context))
                }
            }
            // Returning from the synchronized lambda makes the whole method return null, and the
            // put below is skipped.
            if (state == null) return@synchronized null
            // This also runs when the state already existed, which re-puts the same object under
            // the same key.
            sessions.put(pair, state)
            state
        }
    }

    /**
     * Moves every persisted event into its session, creating sessions as needed. Events for a pair
     * whose session cannot be created are skipped in this pass.
     */
    fun dispatchEntries(persisted: PersistedEvents) {
        synchronized(this) {
            var entries: MutableSet<MutableMap.MutableEntry<AppIdPair, MutableList<AppEvent>>>? = null
            // If the persisted object is marked as crashing, or reading its entries throws,
            // entries stays null and the loop below returns at once without adding anything.
            if (!CrashShield.crashing.contains(persisted)) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    entries = persisted.events.entries as MutableSet<MutableMap.MutableEntry<AppIdPair, MutableList<AppEvent>>>
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(persisted, e)
                }
            }
            // The elvis return leaves the whole method, not just the loop.
            for ((pair, list) in entries ?: return) {
                // This re-enters the holder lock already held here. JVM monitors are reentrant, so
                // it does not deadlock.
                val state = getOrCreateSession(pair)
                if (state == null) continue
                for (event in list) {
                    state.addEvent(event)
                }
            }
        }
    }

    /**
     * Returns 1 when the FlagSource in payload has its option enabled, otherwise 0.
     */
    fun resolveFlagState(): Int? {
        return if ((payload as FlagSource).options.enabled) 1 else 0
    }

    /**
     * Returns null when the option is enabled and 0 otherwise. resolveFlagMode, resolveFlagToggle
     * and resolveStateCode give the same results.
     */
    fun resolveFlagAlternate(): Int? {
        return if ((payload as FlagSource).options.enabled) {
            SeedConstants.value
            null
        } else 0
    }

    /**
     * Passes only on an empty stack. With one scope 5 left on the stack, the message reads
     * "stackSize: 1 scope: 5".
     */
    @Throws(IOException::class)
    fun checkStackEmpty() {
        val stack = payload as ArrayDeque<*>
        if (!stack.isEmpty()) {
            throw IOException("data item not completed, stackSize: ${stack.size} scope: ${peekScope()}")
        }
    }

    fun resolveFlagMode(): Int? {
        return if ((payload as FlagSource).options.enabled) {
            SeedConstants.value
            null
        } else 0
    }

    fun resolveFlagToggle(): Int? {
        return if ((payload as FlagSource).options.enabled) {
            SeedConstants.value
            null
        } else 0
    }

    /**
     * Maps a numeric code to a source and overwrites any earlier entry for the type. For example,
     * -20 and 0 both map to API, 30 maps to INITIALIZATION, and an unlisted code such as 10 maps
     * to UNSET.
     */
    fun putPolicyFromCode(type: ConsentType, code: Int) {
        val source = when (code) {
            -10 -> ConsentSource.MANIFEST
            -20, 0 -> ConsentSource.API
            -30 -> ConsentSource.TCF
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (payload as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    fun putPolicy(type: ConsentType, source: ConsentSource) {
        (payload as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    /**
     * Returns null when the option is enabled. Otherwise the result depends only on the length of
     * this class's runtime name, so renaming or moving the class changes the value returned.
     */
    fun nameLengthCode(): Int? {
        return if ((payload as FlagSource).options.enabled) {
            SeedConstants.value
            null
        } else {
            val mixed = (TypedHolder::class.java.name.length.inv() or 0x94e6d7e7.toInt()) and 0x12944182
            val masked = TypedHolder::class.java.name.length and 0x3100020
            0x9b954ba2.toInt() xor (mixed + ((TypedHolder::class.java.name.length or 0x76fef5df or masked) -
                (TypedHolder::class.java.name.length and 0x89010a20.toInt() or masked)).inv())
        }
    }

    fun resolveFlagValue(): Int? {
        return if ((payload as FlagSource).options.enabled) 1 else 0
    }

    fun resolveStateCode(): Int? {
        return if ((payload as FlagSource).options.enabled) {
            SeedConstants.value
            null
        } else 0
    }

    /**
     * Builds a dynamic proxy that implements java.util.function.Consumer, loaded through the
     * ClassLoader in payload and backed by a ConsumerHandler. It registers the proxy with o's
     * public addWindowLayoutInfoListener(Activity, Consumer) method. The returned Subscription
     * keeps the matching remove method, o and the same proxy, so the caller can unregister exactly
     * what was added. A missing method throws NoSuchMethodException.
     */
    fun registerLayoutListener(o: Any?, type: kotlin.jvm.internal.ClassReference?, activity: Activity, callback: ValueCallback): Subscription {
        val handler = ConsumerHandler(type, callback)
        val proxy = run {
            val loader = payload as ClassLoader
            Proxy.newProxyInstance(
                loader,
                arrayOf<Class<*>?>(loader.loadClass("java.util.function.Consumer")),
                handler
            )
        }
        // The parameter type used in the lookup must be the Consumer class from the same loader as
        // the proxy, or getMethod will not match. The !! makes a null o throw here.
        o!!::class.java
            .getMethod(
                "addWindowLayoutInfoListener",
                Activity::class.java,
                (payload as ClassLoader).loadClass("java.util.function.Consumer")
            )
            .invoke(o, activity, proxy)
        return Subscription(
            o::class.java.getMethod(
                "removeWindowLayoutInfoListener",
                (payload as ClassLoader).loadClass("java.util.function.Consumer")
            ),
            o,
            proxy
        )
    }

    /**
     * Together with the segment methods below, this describes an explicit index of exactly one
     * segment: number 0, starting at time 0, lasting the whole period. segmentUri returns payload
     * for any number.
     */
    override fun isExplicit(): Boolean {
        return true
    }

    override fun firstSegmentNum(): Long {
        return 0L
    }

    /**
     * Makes one remote call. The parcel carries the callback binder, then callerId, then the
     * current features, and is sent with code 2. The receiving side must read in this same order.
     * The completion source may be null, and it is handed to the callback stub with the settings.
     */
    override fun accept(client: Any, completion: Any) {
        val source = completion as TaskCompletionSource<*>?
        val settings = payload as ClientSettings
        val serviceClient: BaseClient = client as ServiceClient
        val callback = CallbackStub(0, settings, source)
        val proxy: BaseProxy = serviceClient.getService() as ServiceProxy
        val features = ClientFeatures.current()
        val callerId = settings.callerId
        val parcel = proxy.obtainParcel()
        parcel.writeStrongBinder(callback)
        parcel.writeString(callerId)
        ParcelCodec.writeTo(parcel, features)
        proxy.transact(parcel, 2)
    }

    override fun onCloseMenu(menu: MenuModel, allClosing: Boolean) {
        (payload as DelegateImpl).checkCloseMenu(menu)
    }

    /**
     * Forwards the submenu to the window callback only when one is set, and reports the event as
     * handled whether or not a callback exists.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val callback = (payload as DelegateImpl).window.callback
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    /**
     * Walks the cause chain. Any parse error, missing file, access denial, unexpected loader
     * error, or DataSourceError with reason 2008 makes the error fatal. Any other chain is retried
     * after min((errorCount - 1) * 1000, 5000) ms. The load error is reported before the chosen
     * action is returned.
     */
    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): b0_2 {
        val parsing = loadable as ParsingLoadable
        val source = payload as DashSource
        val dataSpec = parsing.dataSpec
        val stats = parsing.dataSource
        val eventInfo = LoadEventInfo(dataSpec, stats.lastUri, stats.headers, elapsedRealtimeMs, loadDurationMs, stats.bytesLoaded)
        val type = parsing.type
        var cause: Throwable? = error
        var retryDelayMs: Long
        // Fatal errors anywhere in the cause chain stop retrying.
        while (true) {
            if (cause == null) {
                // Reached when the chain ends with no fatal cause. errorCount 1 gives 0 ms, 3
                // gives 2000 ms, and 7 or more is capped at 5000 ms.
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
                break
            }
            if (cause is ParseError || cause is FileNotFoundException || cause is AccessDenied ||
                cause is UnexpectedLoaderError || cause is DataSourceError && cause.reason == 2008
            ) {
                // TIME_UNSET marks a fatal cause here, for the check just below.
                retryDelayMs = DashSource.TIME_UNSET
                break
            }
            // A DataSourceError with a reason other than 2008 is not fatal by itself, but its own
            // causes are still checked.
            cause = cause.cause
        }
        val action = if (retryDelayMs == DashSource.TIME_UNSET) {
            Loader.dontRetryFatal
        } else {
            b0_2(0, retryDelayMs, false)
        }
        // The reported canceled flag is the negation of the action's result, so listeners see the
        // same decision the loader receives.
        val canceled = !action.a()
        source.events.loadError(eventInfo, type, error, canceled)
        return action
    }

    /**
     * On the first attempt, when retryCount is 0, the event info has only the data spec and time.
     * Retries also report the last URI, headers and bytes loaded from the data source. The
     * remaining event arguments are fixed placeholders.
     */
    override fun onLoadStarted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
        val parsing = loadable as ParsingLoadable
        val source = payload as DashSource
        val eventInfo: LoadEventInfo
        if (retryCount == 0) {
            eventInfo = LoadEventInfo(parsing.dataSpec, elapsedRealtimeMs)
        } else {
            val dataSpec = parsing.dataSpec
            val stats = parsing.dataSource
            eventInfo = LoadEventInfo(dataSpec, stats.lastUri, stats.headers, elapsedRealtimeMs, loadDurationMs, stats.bytesLoaded)
        }
        source.events.loadStarted(
            eventInfo,
            parsing.type,
            -1,
            null,
            0,
            null,
            DashSource.TIME_UNSET,
            DashSource.TIME_UNSET,
            retryCount
        )
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val parsing = loadable as ParsingLoadable
        val source = payload as DashSource
        val dataSpec = parsing.dataSpec
        val stats = parsing.dataSource
        val eventInfo = LoadEventInfo(dataSpec, stats.lastUri, stats.headers, elapsedRealtimeMs, loadDurationMs, stats.bytesLoaded)
        source.events.loadCompleted(eventInfo, parsing.type)
        val manifest = parsing.result as DashManifest
        val oldManifest = source.manifest
        // With no previous manifest the count is 0, so the removal loop below never reads
        // source.manifest.
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size
        val newStartMs = manifest.period(0).startMs
        var removedPeriods = 0
        // Counts the old periods that start before the new first period. If the old periods start
        // at 0, 10 and 20 s and the new one at 10 s, one is removed. The count is added to
        // firstPeriodId below.
        while (removedPeriods < oldPeriodCount && source.manifest.period(removedPeriods).startMs < newStartMs) {
            removedPeriods++
        }
        // Only dynamic manifests go through this acceptance check. A static manifest always
        // replaces the current one.
        if (manifest.dynamic) {
            var accepted = false
            // More old periods remain than the new manifest holds. For example, 3 old periods with
            // 1 removed leave 2, which is more than a new single-period manifest, so the new one
            // is rejected.
            if (oldPeriodCount - removedPeriods > manifest.periods.size) {
                MediaLog.warn("DashMediaSource", "Loaded out of sync manifest")
            } else {
                val expiredPublishTimeUs = source.expiredManifestPublishTimeUs
                // publishTimeMs is multiplied by 1000 to compare in microseconds with the expiry
                // time. An unset expiry accepts any manifest.
                if (expiredPublishTimeUs == DashSource.TIME_UNSET || manifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    source.staleManifestReloadAttempt = 0
                    accepted = true
                } else {
                    MediaLog.warn(
                        "DashMediaSource",
                        "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + source.expiredManifestPublishTimeUs
                    )
                }
            }
            if (!accepted) {
                // The post-increment compares the old attempt count and then raises it. The delay
                // uses the raised value, so the first stale retry waits 0 ms and the third waits
                // 2000 ms.
                if (source.staleManifestReloadAttempt++ < source.errorPolicy.minimumRetryCount(parsing.type)) {
                    val delayMs = Math.min((source.staleManifestReloadAttempt - 1) * 1000, 5000).toLong()
                    source.handler.postDelayed(source.refreshRunnable, delayMs)
                    return
                }
                // Once the retries are used up, an error is recorded and the old manifest stays in
                // place.
                source.manifestError = ManifestFailure()
                return
            }
        }
        source.manifest = manifest
        val loadPending = source.manifestLoadPending
        // The pending flag survives only when it was already set and the new manifest is dynamic.
        // Static manifests always clear it.
        source.manifestLoadPending = manifest.dynamic and loadPending
        // The load start is derived as the end time minus the load duration.
        source.manifestLoadStartMs = elapsedRealtimeMs - loadDurationMs
        source.manifestLoadEndMs = elapsedRealtimeMs
        source.firstPeriodId += removedPeriods
        // Under the URI lock, the stored manifest URI changes only if this load was for the
        // current URI. The manifest's own location is preferred, otherwise the data source's last
        // URI is used.
        synchronized(source.manifestUriLock) {
            if (parsing.dataSpec.uri.equals(source.manifestUri)) {
                val location = source.manifest.location
                source.manifestUri = if (location == null) Helpers.requireValue(parsing.dataSource.lastUri) else location
            }
        }
        val current = source.manifest
        // The clock offset is resolved only for dynamic manifests and only while still unset.
        // Every branch below returns, so the processManifest at the end runs directly only when
        // no offset lookup is needed.
        if (current.dynamic && source.elapsedRealtimeOffsetMs == DashSource.TIME_UNSET) {
            val timing = current.utcTiming
            if (timing != null) {
                val scheme = timing.scheme
                // Schemes are tried in this order: direct, http-iso, http-xsdate, then ntp. Each
                // pair accepts the 2014 and 2012 spellings, and any other scheme is reported as a
                // UTC timing error.
                if (scheme != "urn:mpeg:dash:utc:direct:2014" && scheme != "urn:mpeg:dash:utc:direct:2012") {
                    if (scheme != "urn:mpeg:dash:utc:http-iso:2014" && scheme != "urn:mpeg:dash:utc:http-iso:2012") {
                        if (scheme != "urn:mpeg:dash:utc:http-xsdate:2014" && scheme != "urn:mpeg:dash:utc:http-xsdate:2012") {
                            if (scheme != "urn:mpeg:dash:utc:ntp:2014" && scheme != "urn:mpeg:dash:utc:ntp:2012") {
                                source.onUtcTimingError(IOException("Unsupported UTC timing scheme"))
                                return
                            }
                            source.loadNtpTime()
                            return
                        }
                        source.resolveUtcTiming(timing, KindedParser(22))
                        return
                    }
                    source.resolveUtcTiming(timing, IsoParser())
                    return
                }
                try {
                    // For direct timing, the offset is the parsed server time minus the local time
                    // the load ended. processManifest runs only after the parse succeeds.
                    source.elapsedRealtimeOffsetMs = TimeUtil.parseXsDateTime(timing.value) - source.manifestLoadEndMs
                    source.processManifest(true)
                } catch (parseError: ParseError) {
                    source.onUtcTimingError(parseError)
                }
                return
            }
            // A dynamic manifest with no UTC timing element falls back to an NTP time lookup.
            source.loadNtpTime()
            return
        }
        source.processManifest(true)
    }

    /**
     * For kind 15, the result is "1" followed by each ConsentType's source code in enum
     * declaration order, with UNSET used for types never put. Other kinds use the default Object
     * text.
     */
    override fun toString(): String {
        return when (kind) {
            15 -> {
                val sb = StringBuilder("1")
                for (entry in ConsentType.entries) {
                    val code = ((payload as EnumMap<ConsentType, ConsentSource?>).get(entry)
                        ?: ConsentSource.UNSET).code
                    sb.append(code)
                }
                return sb.toString()
            }

            else -> super.toString()
        }
    }

    override fun segmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    /**
     * Any one of onCanceled, onFailure or onSuccess releases a thread waiting on the kind 25
     * latch. The later ones have no effect.
     */
    override fun onCanceled() {
        (payload as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (payload as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (payload as CountDownLatch).countDown()
    }

    /**
     * Returns early when the object read from the Toolbar reports its overflow menu as showing.
     * Otherwise every registered menu entry's host refreshes. The copy-on-write list is iterated
     * over a snapshot, so entries added or removed meanwhile do not break the loop.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val presenter = (payload as Toolbar).a.k0
        if (presenter != null && presenter.isOverflowMenuShowing()) {
            return
        }
        for (entry in (payload as Toolbar).x0.c as CopyOnWriteArrayList<MenuEntry>) {
            entry.host.refreshMenu()
        }
    }

    /**
     * Handles an accessibility message from the framework: tooltips, announcements,
     * taps, focus changes and long presses on semantics nodes.
     */
    override fun onMessage(message: Any?, result: Reply) {
        // Without a handler, the message is answered with null and not examined. Otherwise the
        // type selects a branch, and an unknown type does nothing before the same null reply.
        val balancer = payload as AccessibilityMessages

        if (balancer.handler == null) {
            result.send(null)
            return
        }

        val accessibilityAsMap = message as HashMap<String?, Any?>
        val type = accessibilityAsMap["type"] as String
        val data = accessibilityAsMap["data"] as HashMap<String?, Any?>?

        when (type) {
            "announce" -> {
                // Announce and tooltip messages must include data. The !! throws when it is
                // absent.
                val message = data!!["message"] as String?
                if (message != null) {
                    val handler = balancer.handler as c_2
                    // From SDK 36 on, a deprecation warning is logged, but the announcement is
                    // still made below.
                    if (Build.VERSION.SDK_INT >= 36) { // Build.VERSION_CODES.BAKLAVA, absent from the API 35 jar
                        Log.w(
                            "AccessibilityBridge",
                            "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\n" +
                                "Flutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\n" +
                                "Android documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)"
                        )
                    }
                    @Suppress("DEPRECATION")
                    ((handler.a as n_2).a.announceForAccessibility(message))
                }
            }

            "longPress" -> {
                // Tap, longPress and focus read nodeId from the top-level map, not from data. A
                // missing id skips the event.
                val nodeId = accessibilityAsMap["nodeId"] as Int?
                if (nodeId != null) {
                    ((balancer.handler as c_2).a as n_2).h(nodeId, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED)
                }
            }

            "tap" -> {
                val nodeId = accessibilityAsMap["nodeId"] as Int?
                if (nodeId != null) {
                    ((balancer.handler as c_2).a as n_2).h(nodeId, AccessibilityEvent.TYPE_VIEW_CLICKED)
                }
            }

            "tooltip" -> {
                val message = data!!["message"] as String?
                if (message != null) {
                    val a = (balancer.handler as c_2).a as n_2
                    // Tooltips are sent only on versions below P. On P and newer this branch sends
                    // nothing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        (a.e(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).also {
                            it.text.add(message)
                        }).also { a.i(it) }
                    }
                }
            }

            "focus" -> {
                val nodeId = accessibilityAsMap["nodeId"] as Int?
                if (nodeId != null) {
                    ((balancer.handler as c_2).a as n_2).h(
                        nodeId,
                        AccessibilityEvent.TYPE_VIEW_FOCUSED
                    )
                }
            }
        }
        result.send(null)
    }

    /**
     * Passes the fixed "clx" and "_ae" strings and the signals bundle unchanged to the analytics
     * connector in payload.
     */
    override fun onEvent(signals: Bundle?) {
        (payload as AnalyticsConnectorImpl).logEvent(
            "clx",
            "_ae",
            signals
        )
    }

    /**
     * An empty stack reads as scope 0, so checkStackEmpty and checkScope never fail on an empty
     * stack by peeking.
     */
    fun peekScope(): Long {
        val stack = payload as ArrayDeque<Long>
        return if (stack.isEmpty()) 0L else stack.peek()
    }

    @Throws(IOException::class)
    fun checkScope(expected: Long) {
        val peekScope = peekScope()
        if (peekScope != expected) {
            // Only the string scopes (-1 and -2) are rejected.
            if (peekScope != -1L && peekScope != -2L) return
            throw IOException("expected non-string scope or scope ${expected} but found ${peekScope}")
        }
    }

    /**
     * No menu item selection is handled here, so the next handler in the chain gets the item.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    override fun segmentUri(segmentNum: Long): SegmentUri {
        return payload as SegmentUri
    }

    /**
     * An empty or null origin is logged with the bundle under "auto" and "_err". Any other origin
     * is only reported to the client log.
     */
    override fun interceptEvent(origin: String?, bundle: Bundle?, name: String?) {
        if (!TextUtils.isEmpty(origin)) {
            ClientLog.report("Unexpected call on client side")
        } else {
            (payload as MeasurementClient).logEvent(
                "auto",
                bundle,
                "_err"
            )
        }
    }

    override fun timeUs(segmentNum: Long): Long {
        return 0L
    }

    override fun durationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    override fun segmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    /**
     * Does nothing once the NativeAdHolder has been collected. Otherwise it inflates the template
     * named by the options, builds a style, attaches the ad, registers a paid-event listener and
     * reports the load to the manager under the holder's ad id.
     */
    override fun onNativeAdLoaded(tt1: tt) {
        val reference = payload as WeakReference<*>
        if (reference.get() != null) {
            val holder = reference.get() as NativeAdHolder
            val manager = holder.manager
            val options = holder.options

            // The !! below throws if the context returns no inflater service.
            val layoutInflater = holder.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater?
            val view = layoutInflater!!.inflate(options.templateType.layoutId, null) as TemplateView

            val tertiary = options.tertiaryStyle
            val secondary = options.secondaryStyle
            val primary = options.primaryStyle
            val callToAction = options.callToActionStyle
            // Each of the call-to-action, primary, secondary and tertiary blocks copies only its
            // non-null properties into the style. Anything left null keeps the TemplateStyle
            // default.
            val style = TemplateStyle()
            val mainBackground = options.mainBackground
            if (mainBackground != null) {
                style.mainBackgroundColor = mainBackground
            }
            if (callToAction != null) {
                val background = callToAction.backgroundColor
                if (background != null) {
                    style.callToActionBackgroundColor = background
                }
                val textColor = callToAction.textColor
                if (textColor != null) {
                    style.callToActionTypefaceColor = textColor.color
                }
                val fontStyle = callToAction.fontStyle
                if (fontStyle != null) {
                    style.callToActionTextTypeface = fontStyle.typeface()
                }
                if (callToAction.fontSize() != null) {
                    style.callToActionTextSize = callToAction.fontSize()
                }
            }
            if (primary != null) {
                val background = primary.backgroundColor
                if (background != null) {
                    style.primaryTextBackgroundColor = background
                }
                val textColor = primary.textColor
                if (textColor != null) {
                    style.primaryTextTypefaceColor = textColor.color
                }
                val fontStyle = primary.fontStyle
                if (fontStyle != null) {
                    style.primaryTextTypeface = fontStyle.typeface()
                }
                if (primary.fontSize() != null) {
                    style.primaryTextSize = primary.fontSize()
                }
            }
            if (secondary != null) {
                val background = secondary.backgroundColor
                if (background != null) {
                    style.secondaryTextBackgroundColor = background
                }
                val textColor = secondary.textColor
                if (textColor != null) {
                    style.secondaryTextTypefaceColor = textColor.color
                }
                val fontStyle = secondary.fontStyle
                if (fontStyle != null) {
                    style.secondaryTextTypeface = fontStyle.typeface()
                }
                if (secondary.fontSize() != null) {
                    style.secondaryTextSize = secondary.fontSize()
                }
            }
            if (tertiary != null) {
                val background = tertiary.backgroundColor
                if (background != null) {
                    style.tertiaryTextBackgroundColor = background
                }
                val textColor = tertiary.textColor
                if (textColor != null) {
                    style.tertiaryTextTypefaceColor = textColor.color
                }
                val fontStyle = tertiary.fontStyle
                if (fontStyle != null) {
                    style.tertiaryTextTypeface = fontStyle.typeface()
                }
                if (tertiary.fontSize() != null) {
                    style.tertiaryTextSize = tertiary.fontSize()
                }
            }
            // Styles are set before the ad is attached, and the view is stored on the holder.
            view.setStyles(style)
            holder.templateView = view
            view.setNativeAd(tt1)
            val paidListener = da0(4, manager, holder)
            // A RemoteException while registering the paid-event listener is only logged, so the
            // manager is still told the ad loaded.
            try {
                tt1.a.S3(PaidEventListenerProxy(paidListener))
            } catch (e1: RemoteException) {
                AdLog.error("Failed to setOnPaidEventListener", e1)
            }
            manager.onAdLoaded(holder.adId, tt1.g())
        }
    }

    /**
     * All cancel handling is delegated to the DashSource, including for released loads.
     */
    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val parsing = loadable as ParsingLoadable
        (payload as DashSource).handleLoadCanceled(parsing, elapsedRealtimeMs, loadDurationMs)
    }

    override fun availableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    override fun firstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    /**
     * TIME_UNSET signals that no later segment will become available.
     */
    override fun nextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return DashSource.TIME_UNSET
    }
}
