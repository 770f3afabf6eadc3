/*
 * Robolectric tests that build TypedHolder from different payloads and, sometimes, an int, and
 * check the behaviour each choice exposes. The behaviours are event sessions, consent strings,
 * latch callbacks, a parser scope stack, flag probes, window layout listeners, binder calls, menu
 * callbacks, DASH manifest loading and clock sync, segment indexing, accessibility messages,
 * analytics events, native ads, Flutter system channels and emoji text. Engine stands in for the
 * messenger: it records outgoing messages and feeds incoming ones to registered handlers.
 * FakeWindow records listener registration and removal. The DASH helpers build loadables and
 * manifests, and settle drains the timing executor and then the main looper so that asynchronous
 * clock results are visible.
 */
package app.core2

import accessibility.*
import adsclient.*
import analytics.*
import android.app.Activity
import android.graphics.Color.RED
import android.net.Uri
import android.os.*
import android.view.*
import android.view.accessibility.AccessibilityEvent.*
import android.widget.*
import androidx.appcompat.widget.Toolbar
import app.security.R
import appcompat.*
import appevents.*
import channel.*
import com.google.android.gms.internal.ads.tt
import com.google.android.gms.tasks.*
import common.*
import crashshield.*
import dash.*
import dash.DashSource.TIME_UNSET as T
import datasource.*
import emoji.*
import emojitext.*
import gmsclient.*
import io.flutter.view.*
import loader.*
import manifest.*
import manifest.DashManifest.*
import measurement.*
import measurement.ConsentSource.*
import measurement.ConsentType.*
import menu.*
import menuhost.*
import messenger.Messenger
import messenger.BinaryHandler
import messenger.BinaryReply
import nativeads.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import plugin.*
import reply.*
import sdk.*
import source.*
import java.io.*
import java.util.*
import java.util.function.Consumer

class Engine : Messenger {
    val handlers = HashMap<String, BinaryHandler>()
    val sent = mutableListOf<String>()
    /**
     * Double quotes are turned into single quotes, so expected JSON in assertions needs no
     * escaping.
     */
    override fun send(channel: String, message: ByteArray?, reply: BinaryReply?) { sent.add(String(message!!).replace('"', '\'')) }
    override fun setMessageHandler(channel: String, handler: BinaryHandler?) { handlers[channel] = handler!! }
    /**
     * The default bytes undo that swap. The result is "-" when no reply arrives, null for a null
     * reply, and otherwise the reply text.
     */
    fun deliver(channel: String, json: String, bytes: ByteArray = json.replace('\'', '"').toByteArray()): String? {
        var a: String? = "-"
        // The handler must already be registered for the channel; otherwise !! throws.
        handlers[channel]!!.onMessage(bytes) { a = it?.let(::String) }
        return a
    }
}

class FakeWindow {
    val got = mutableListOf<Any?>()
    /**
     * Both registration and removal record the consumer, so a test can check that the same
     * consumer was removed.
     */
    fun addWindowLayoutInfoListener(a: Activity, c: Consumer<Any?>) { got.add(c) }
    fun removeWindowLayoutInfoListener(c: Consumer<Any?>) { got.add(c) }
}

@RunWith(RobolectricTestRunner::class)
class TypedHolderTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Pairs the payload with the int 0.
     */
    private fun th(payload: Any?) = TypedHolder(payload, 0)
    private val c = MeasurementClient()
    private val b = Bundle()
    private fun log(tag: String) = org.robolectric.shadows.ShadowLog.getLogsForTag(tag).last()
    /**
     * A null id removes the android_id setting.
     */
    private fun androidId(id: String?) = android.provider.Settings.Secure.putString(ctx.contentResolver, "android_id", id)
    @Test fun sessions() {
        SdkCore.initialize(ctx)
        assertSame(ctx.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0), TypedHolder(19).payload)
        androidId("device")
        val p1 = AppIdPair("t", "a1"); val p2 = AppIdPair("t", "a2")
        val h = TypedHolder(24); val e = AppEvent("e")
        // Three events are spread over two app/id keys, so the count is 3 and the keys are both
        // pairs.
        h.dispatchEntries(PersistedEvents(mapOf(p1 to mutableListOf(e, e), p2 to mutableListOf(e))))
        assertEquals(listOf(3, setOf(p1, p2)), listOf(h.countEntries(), h.keys()))
        // Equal keys return one session, so sessions are looked up by value.
        assertSame(h.getOrCreateSession(p1), h.getOrCreateSession(AppIdPair("t", "a1")))
        h.dispatchEntries(PersistedEvents(mapOf(p2 to mutableListOf(e))).also { CrashShield.crashing.add(it) })
        CrashShield.crashing.add(h.getOrCreateSession(AppIdPair("t", "a1"))!!)
        androidId(null)
        // Without an android_id, dispatch creates no session: the count is 0 and the lookup is
        // null.
        val none = TypedHolder(24).apply { dispatchEntries(PersistedEvents(mapOf(p1 to mutableListOf(e)))) }
        assertEquals(listOf(1, 0, null), listOf(h.countEntries(), none.countEntries(), none.getOrCreateSession(p1)))
    }
    @Test fun consent() {
        for ((code, src) in listOf(-10 to MANIFEST, -20 to API, 0 to API, -30 to TCF, 30 to INITIALIZATION, 5 to UNSET))
            // Each code selects a source for analytics storage, for example -10 gives MANIFEST and
            // 5 gives UNSET. The string is "1", then the ad storage code, then the analytics code.
            assertEquals("1${UNSET.code}${src.code}", TypedHolder(15).apply { putPolicyFromCode(ANALYTICS_STORAGE, code) }.toString())
        val map = EnumMap(mapOf(AD_STORAGE to TCF)); val h = TypedHolder(map)
        map[AD_STORAGE] = API
        assertEquals("1${TCF.code}${UNSET.code}", h.toString())
    }
    @Test fun latch() {
        for (r in listOf<(TypedHolder) -> Unit>({ it.onSuccess(1) }, { it.onFailure(Exception()) }, { it.onCanceled() }))
            // Success, failure and cancellation each count the latch down to zero.
            assertEquals(0, (TypedHolder(25).also(r).payload as java.util.concurrent.CountDownLatch).count)
    }
    @Test fun scopeStack() {
        val h = TypedHolder(0)
        // On an empty stack the peek gives 0 and the emptiness check passes.
        assertEquals(0, h.peekScope()); h.checkStackEmpty()
        val stack = h.payload as ArrayDeque<Any?>
        // A top of 7 passes the scope-5 check, but the -1 pushed next fails it.
        stack.push(7L); h.checkScope(5)
        stack.push(-1L); val wrong = assertThrows(IOException::class.java) { h.checkScope(5) }
        stack.push(-2L)
        assertEquals(listOf("expected non-string scope or scope 5 but found -1", "data item not completed, stackSize: 3 scope: -2"),
            listOf(wrong.message, assertThrows(IOException::class.java) { h.checkStackEmpty() }.message))
    }
    @Test fun flagProbes() {
        fun probes(on: Boolean) = th(FlagSource(FlagSource.Options(on))).run {
            listOf(resolveFlagState(), resolveFlagValue(), resolveFlagAlternate(), resolveFlagMode(), resolveFlagToggle(), resolveStateCode(), nameLengthCode())
        }
        assertEquals(List(7) { 0 }, probes(false))
        // With the option on, only the first two probes return 1, and the rest return null.
        assertEquals(listOf(1, 1, null, null, null, null, null), probes(true))
    }
    @Test fun windowLayout() {
        val w = FakeWindow()
        val h = th(javaClass.classLoader)
        // Registering hands a consumer to the window; the callback is limited to String values.
        val sub = h.registerLayoutListener(w, kotlin.jvm.internal.ClassReference(String::class.java), Activity()) { w.got.add(it) }
        val consumer = w.got[0] as Consumer<Any?>
        consumer.accept("info"); consumer.accept(3); sub.dispose()
        // "info" reaches the callback but 3 does not, and dispose removes the very consumer that
        // was added.
        assertEquals(listOf(consumer, "info", consumer), w.got)
    }
    @Test fun clientCall() {
        val seen = mutableListOf<Any?>()
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface(ServiceProxy.DESCRIPTOR)
                // addAll returns true, so the transaction reports that it was handled.
                return seen.addAll(listOf(code, data.readStrongBinder(), data.readString(), data.readInt(), com.google.android.gms.common.Feature.CREATOR.createFromParcel(data)))
            }
        }
        val tcs = TaskCompletionSource<Any?>()
        th(ClientSettings("id")).accept(ServiceClient(service), tcs)
        // The callback binder is removed because its identity varies; what remains is code 2, the
        // client id, 1 and the current feature.
        assertEquals(listOf(2, "id", 1, ClientFeatures.current()), seen - seen[1])
        (seen[1] as IBinder).transact(1, Parcel.obtain().apply { writeInt(0); writeString("ok") }, null, 0)
        assertEquals("ok", tcs.task.result)
    }
    @Test fun presenterCallback() {
        val calls = mutableListOf<Any?>()
        val window = Robolectric.buildActivity(Activity::class.java).get().window
        window.callback = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a ->
            calls.add(listOf(m.name) + a); false
        } as Window.Callback
        val menu = MenuModel(ctx); val h = th(DelegateImpl(window))
        assertTrue(h.onOpenSubMenu(menu)); h.onCloseMenu(menu, true)
        // Opening and closing the submenu reach the window callback with the same feature id and
        // menu.
        assertEquals(listOf(listOf("onMenuOpened", 108, menu), listOf("onPanelClosed", 108, menu)), calls)
    }
    @Test fun toolbarMenu() {
        var n = 0
        val toolbar = Toolbar(ctx).apply { x0.c.addAll(List(2) { MenuEntry { n++ } }) }
        val menu = MenuModel(ctx); val h = th(toolbar)
        h.onMenuModeChange(menu)
        toolbar.a.k0 = Toolbar.Presenter().apply { overflowShowing = true }
        h.onMenuModeChange(menu)
        // Across both mode changes, the two menu entries ran twice in total, and selecting an item
        // is not handled.
        assertEquals(listOf(2, false), listOf(n, h.onMenuItemSelected(menu, menu.add("x"))))
    }
    private val uri = Uri.parse("http://127.0.0.1/m")
    private val loads = mutableListOf<Uri>()
    /**
     * Returns the source together with a holder over it; loads collects each manifest URI that the
     * source reloads.
     */
    private fun dash() = DashSource(uri, loads::add).let { it to th(it) }
    /**
     * Each loadable has type 4 and a preset parse result.
     */
    private fun load(m: DashManifest?) = ParsingLoadable(DataSpec(uri), 4, StatsDataSource().apply { lastUri = uri }).apply { result = m }
    private fun dyn(scheme: String, published: Long = 9, start: Long = 5, value: String = "2014-06-19T23:07:42.123Z") =
        load(DashManifest(listOf(Period(start)), true, published, null, UtcTiming(scheme, value)))
    /**
     * Clock results are produced on the TIMING executor and then posted to the main thread, so
     * both queues must drain before the checks.
     */
    private fun settle() { DashSource.TIMING.submit {}.get(20, java.util.concurrent.TimeUnit.SECONDS); org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle() }
    @Test fun dashLoading() {
        val (s, h) = dash()
        val ev = mutableListOf<List<Any?>>(); s.events.listeners.add { ev.add(it) }
        val l = load(null)
        h.onLoadStarted(l, 7, 0, 0)
        // Fields the event does not know are recorded as -1, null or TIME_UNSET.
        assertEquals(listOf("loadStarted", LoadEventInfo(l.dataSpec, 7), 4, -1, null, 0, null, T, T, 0), ev.last())
        val retry = h.onLoadError(l, 0, 0, IOException(), 3)
        // An error count of 3 gives a 2000 ms retry, and 9 gives 5000 ms.
        assertEquals(listOf(0, 2000L, false, 5000L), listOf(retry.type, retry.retryDelayMs, ev.last()[4], h.onLoadError(l, 0, 0, IOException(), 9).retryDelayMs))
        for (c in listOf(FileNotFoundException(), ParseError(""), AccessDenied(""), UnexpectedLoaderError(Exception()), DataSourceError(2008)))
            // Each fatal cause is still found when nested two IOExceptions deep, so it stops
            // retrying.
            assertSame(Loader.dontRetryFatal, h.onLoadError(l, 0, 0, IOException(IOException(c)), 1))
        h.onLoadCanceled(l, 1, 2, false)
        assertEquals(listOf(true, "loadCanceled"), listOf(ev[ev.size - 2][4], ev.last()[0]))
        val static = DashManifest(listOf(Period(0), Period(5)), false, 0, Uri.EMPTY, null)
        h.onLoadCompleted(load(static), 5000, 300)
        // The load start is the end time minus the duration: 5000 - 300 = 4700.
        assertEquals(listOf(static, 4700L, 5000L, Uri.EMPTY), listOf(s.manifest, s.manifestLoadStartMs, s.manifestLoadEndMs, s.manifestUri))
        assertNotEquals(T, s.nowUnixTimeMs)
        s.expiredManifestPublishTimeUs = 5000
        (listOf(dyn("", start = 0)) + List(3) { dyn("", 1) }).forEach { h.onLoadCompleted(it, 5000, 0) }
        // The static manifest stays current, and the failure is recorded.
        assertSame(static, s.manifest); assertTrue(s.manifestError is ManifestFailure)
        settle()
        // A reload from the current manifest's location, Uri.EMPTY, is the only reload issued.
        assertEquals(listOf(Uri.EMPTY), loads)
        s.expiredManifestPublishTimeUs = T
        h.onLoadCompleted(dyn("urn:mpeg:dash:utc:direct:2014"), 5000, 0)
        // With the direct scheme, the offset is the value's epoch milliseconds minus the 5000 ms
        // load end time.
        assertEquals(listOf<Any>(1403219262123 - 5000, 1), listOf(s.elapsedRealtimeOffsetMs, s.firstPeriodId))
        dash().second.onLoadCompleted(dyn("urn:other"), 5000, 0)
        // An unknown scheme is logged, not thrown.
        assertEquals("Unsupported UTC timing scheme", log("DashMediaSource").throwable.message)
        val web = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        // The leading space in the body is tolerated by both the iso and xsdate parsers.
        web.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { o -> o.write(" 2014-06-19T23:07:42.123Z".toByteArray()) } }
        web.start()
        for (k in listOf("iso", "xsdate")) {
            val (s2, h2) = dash()
            h2.onLoadCompleted(dyn("urn:mpeg:dash:utc:http-$k:2014", value = "http://127.0.0.1:${web.address.port}/"), 5000, 0); settle()
            // The offset plus the current elapsed time recovers the server's time.
            assertEquals(1403219262123, s2.elapsedRealtimeOffsetMs + SystemClock.elapsedRealtime())
        }
        web.stop(0)
        val (s3, h3) = dash(); s3.ntpHost = "127.0.0.1"
        timeserver.SntpResponder(3_600_000).use { h3.onLoadCompleted(dyn("urn:mpeg:dash:utc:ntp:2014"), 5000, 0); settle() }
        // An NTP reply one hour ahead moves the offset by about one hour, within two seconds.
        assertEquals(3_600_000.0, (s3.elapsedRealtimeOffsetMs + SystemClock.elapsedRealtime() - System.currentTimeMillis()).toDouble(), 2000.0)
        // A kiss-o'-death reply (stratum 0) and a server that never answers leave the device clock in use.
        val (s4, h4) = dash(); s4.ntpHost = "127.0.0.1"
        timeserver.SntpResponder(3_600_000, tweak = { it[1] = 0 }).use { h4.onLoadCompleted(dyn("urn:mpeg:dash:utc:ntp:2014"), 5000, 0); settle() }
        val (s5, h5) = dash()
        java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use {
            h5.onLoadCompleted(dyn("urn:mpeg:dash:utc:http-iso:2014", value = "http://127.0.0.1:${it.localPort}/"), 5000, 0); settle()
        }
        // Both failure cases leave the offset unset.
        assertEquals(listOf(T, T), listOf(s4.elapsedRealtimeOffsetMs, s5.elapsedRealtimeOffsetMs))
    }
    @Test fun singleSegment() {
        val u = SegmentUri("s", 0, 9)
        // With a single segment there is one segment numbered 0, whose duration is the whole
        // period of 90 and which is available at once.
        assertEquals(listOf(true, 0L, 1L, 0L, 90L, 0L, 1L, 0L, Long.MIN_VALUE + 1, u), with(th(u)) { listOf(isExplicit(), firstSegmentNum(), segmentCount(90),
            timeUs(3), durationUs(0, 90), segmentNum(12, 90), availableSegmentCount(90, 1), firstAvailableSegmentNum(90, 1), nextSegmentAvailableTimeUs(90, 1), segmentUri(5)) })
    }
    @Test fun accessibility() {
        val m = Engine(); var said: CharSequence? = null
        // The bridge view records whatever is announced.
        val bridge = n_2(object : View(ctx) { override fun announceForAccessibility(t: CharSequence?) { said = t } })
        val replies = mutableListOf<Any?>(); val r = Reply { replies += it }
        val h = th(AccessibilityMessages(m).apply { handler = c_2(bridge) })
        // Each type is sent as a message for node 5, with the type also used as the message text.
        fun send(vararg types: String) { for (t in types) h.onMessage(hashMapOf("type" to t, "nodeId" to 5, "data" to hashMapOf("message" to t)), r) }
        // An announcement is spoken, tap, longPress and tooltip may raise events, and "other" does
        // nothing.
        send("announce", "tap", "longPress", "tooltip", "other")
        val s = { t: String -> byteArrayOf(7, t.length.toByte()) + t.toByteArray() }
        // A hand-encoded focus message is sent over the binary channel, and its reply is null.
        assertNull(m.deliver("flutter/accessibility", "", byteArrayOf(13, 2) + s("type") + s("focus") + s("nodeId") + byteArrayOf(3, 6, 0, 0, 0)))
        org.robolectric.util.ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        // At SDK 27 a tooltip raises a window state event whose text holds the message.
        send("tooltip")
        org.robolectric.util.ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        // At the higher SDK the earlier tooltip raised no event, so only four events appear.
        assertEquals(listOf(TYPE_VIEW_CLICKED, TYPE_VIEW_LONG_CLICKED, TYPE_VIEW_FOCUSED, TYPE_WINDOW_STATE_CHANGED), bridge.sent.map { it.eventType })
        th(AccessibilityMessages(m)).onMessage("x", r)
        // Every one of the seven messages is answered with null, including the one sent to a
        // holder without a handler.
        assertEquals(listOf("announce", "[tooltip]") + List(7) { null }, listOf(said, "${bridge.sent.last().text}") + replies)
    }
    @Test fun breadcrumb() {
        th(AnalyticsConnectorImpl(c)).onEvent(b)
        // The event is forwarded as "_ae" with origin "clx".
        assertEquals(listOf(Triple("clx", "_ae", b)), c.events)
    }
    @Test fun interceptor() {
        for (origin in listOf(null, "", "app")) th(c).interceptEvent(origin, b, "x")
        // Two of the three origins produce "_err" events, and one logs the unexpected call.
        assertEquals(List(2) { Triple("auto", "_err", b) }, c.events)
        assertEquals("Unexpected call on client side", log("ClientLog").msg)
    }
    @Test fun nativeAd() {
        val m = Engine()
        val holder = NativeAdHolder(7, AdManager(MethodChannel(m, "ads", StandardCodec.instance, null, 18, false)),
            TemplateOptions(TemplateType.SMALL, null, TextStyle(null, android.graphics.drawable.ColorDrawable(RED), null, 14f), null, null, null), ctx)
        fun ad() = tt("H", "b", "a", "c", null, mapOf("id" to "r"))
        val ad = ad()
        TypedHolder(holder).onNativeAdLoaded(ad)
        val (cta, head) = listOf(R.id.cta, R.id.primary).map { holder.templateView!!.findViewById<TextView>(it)!! }
        // The call-to-action text takes the style's red colour and 14f size, and the headline
        // keeps its own colour.
        assertEquals(listOf(RED, 14f, "H", false), listOf(cta.currentTextColor, cta.textSize, "${head.text}", head.currentTextColor == RED))
        // The paid event is sent over the channel with its micros, currency and precision.
        ad.a.paidListeners.single().onPaidEvent(1000, "USD", 2)
        // A paid-listener call that throws RemoteException is logged, yet the loaded event is
        // still sent.
        TypedHolder(holder).onNativeAdLoaded(ad().apply { a = object : tt.Engine() { override fun S3(l: PaidEventListenerProxy) = throw RemoteException() } })
        // Once the weak reference is cleared, the load sends nothing.
        TypedHolder(holder).apply { payload = java.lang.ref.WeakReference<Any>(null) }.onNativeAdLoaded(ad())
        val loaded = "{'method':'onAdEvent','args':{'adId':7,'eventName':'onAdLoaded','responseInfo':{'id':'r'}}}"
        assertEquals(listOf(loaded, "{'method':'onAdEvent','args':{'adId':7,'eventName':'onPaidEvent','valueMicros':1000,'currencyCode':'USD','precision':2}}", loaded), m.sent)
        assertEquals("Failed to setOnPaidEventListener", log("Ads").msg)
    }
    @Test fun systemChannels() {
        val m = Engine()
        // The int 22 produces no channel, while 1 produces a MethodChannel.
        assertNull(TypedHolder(m, 22).payload)
        assertTrue(TypedHolder(m, 1).payload is MethodChannel)
        // Results are wrapped in a one-element list, so a void result reads "[null]".
        assertEquals(listOf("[true]", "[null]"), listOf(m.deliver("flutter/scribe", "{'method':'Scribe.isFeatureAvailable'}"),
            m.deliver("flutter/navigation", "{'method':'pushRoute'}")))
    }
    @Test fun emojiEditText() {
        val (e1, e2) = List(2) { EditText(ctx) }
        val h = TypedHolder(e1); val factory = EmojiEditableFactory.instance
        TypedHolder(e2); e1.setText("a\uD83D\uDE00b"); e2.setText("c")
        // Both helpers share one factory instance, and each EditText's text becomes the emoji
        // builder type.
        assertEquals(listOf(factory, e1, true), listOf(EmojiEditableFactory.instance, (h.payload as EditTextHelper).editText, listOf(e1, e2).all { it.text is EmojiEditableFactory.Builder }))
        // The emoji's two chars follow "a", so its span ends at index 3.
        assertEquals(3, e1.text.getSpanEnd(e1.text.getSpans(0, 4, EmojiSpan::class.java).single()))
    }
}
