package app.core2

import accessibility.AccessibilityMessages
import analytics.AnalyticsConnectorImpl
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.security.R
import appcompat.DelegateImpl
import appevents.AppEvent
import appevents.AppIdPair
import appevents.PersistedEvents
import channel.MethodChannel
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.ads.b0_2
import com.google.android.gms.internal.ads.tt
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import common.ParseError
import crashshield.CrashShield
import dash.DashSource
import datasource.AccessDenied
import datasource.DataSourceError
import emoji.EditTextHelper
import emojitext.EmojiEditableFactory
import emojitext.EmojiSpan
import gmsclient.ClientFeatures
import gmsclient.ClientSettings
import gmsclient.ServiceClient
import gmsclient.ServiceProxy
import io.flutter.view.c_2
import io.flutter.view.n_2
import loader.DataSpec
import loader.Loader
import loader.ParsingLoadable
import loader.StatsDataSource
import loader.UnexpectedLoaderError
import manifest.DashManifest
import manifest.SegmentUri
import measurement.ConsentSource.*
import measurement.ConsentType.*
import measurement.MeasurementClient
import menu.MenuModel
import menuhost.MenuEntry
import messenger.Messenger
import nativeads.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import plugin.StandardCodec
import reply.Reply
import sdk.SdkCore
import source.LoadEventInfo
import source.ManifestFailure
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.concurrent.CountDownLatch
import java.util.function.Consumer

/** A messenger as the engine would be: keeps each channel's handler and what was sent. */
class FakeMessenger : Messenger {
    val handlers = HashMap<String, (ByteArray?, (ByteArray?) -> Unit) -> Unit>()
    val sent = mutableListOf<Pair<String, Any?>>()
    override fun send(channel: String, message: ByteArray?) { sent.add(channel to StandardCodec.instance.decodeMessage(message)) }
    override fun setMessageHandler(channel: String, handler: ((ByteArray?, (ByteArray?) -> Unit) -> Unit)?) { handlers[channel] = handler!! }
    fun deliver(channel: String, json: String): String? {
        var answer: String? = "none"
        handlers.getValue(channel)(json.toByteArray()) { answer = it?.let(::String) }
        return answer
    }
}

class FakeWindowComponent {
    var added: Any? = null
    var removed: Any? = null
    fun addWindowLayoutInfoListener(a: Activity, c: Consumer<Any?>) { added = c }
    fun removeWindowLayoutInfoListener(c: Consumer<Any?>) { removed = c }
}

@RunWith(RobolectricTestRunner::class)
class TypedHolderTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test fun ty1SessionsCountAndDispatch() {
        SdkCore.initialize(ctx)
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, "device")
        val p1 = AppIdPair("t", "a1"); val p2 = AppIdPair("t", "a2")
        val h = TypedHolder(24)
        h.dispatchEntries(PersistedEvents(mapOf(p1 to mutableListOf(AppEvent("e1"), AppEvent("e2")), p2 to mutableListOf(AppEvent("e3")))))
        assertEquals(3, h.countEntries()); assertEquals(setOf(p1, p2), h.keys())
        val s1 = h.getOrCreateSession(p1)!!
        assertSame(s1, h.getOrCreateSession(AppIdPair("t", "a1")))
        CrashShield.crashing.add(s1)
        assertEquals(1, h.countEntries())
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, null)
        val none = TypedHolder(24)
        none.dispatchEntries(PersistedEvents(mapOf(p1 to mutableListOf(AppEvent("e")))))
        assertEquals(0, none.countEntries()); assertNull(none.getOrCreateSession(p1)); assertTrue(none.keys().isEmpty())
    }

    @Test fun ty2ConsentPolicyString() {
        for ((code, source) in listOf(-10 to MANIFEST, -20 to API, 0 to API, -30 to TCF, 30 to INITIALIZATION, 5 to UNSET))
            assertEquals("1${source.code}${UNSET.code}", TypedHolder(15).apply { putPolicyFromCode(AD_STORAGE, code) }.toString())
        assertEquals("1${UNSET.code}${MANIFEST.code}", TypedHolder(15).apply { putPolicyFromCode(ANALYTICS_STORAGE, -10) }.toString())
        val map = EnumMap(mapOf(AD_STORAGE to TCF))
        val h = TypedHolder(map)
        map[AD_STORAGE] = API
        h.putPolicy(ANALYTICS_STORAGE, API)
        assertEquals("1${TCF.code}${API.code}", h.toString())
    }

    @Test fun ty3LatchReleasedByEveryOutcome() {
        for (task in listOf(Tasks.forResult(1), Tasks.forException(Exception()), Tasks.forCanceled<Int>())) {
            val h = TypedHolder(25)
            task.addOnSuccessListener(Runnable::run, h).addOnFailureListener(Runnable::run, h).addOnCanceledListener(Runnable::run, h)
            assertEquals(0, (h.payload as CountDownLatch).count)
        }
    }

    @Test fun ty4ScopeStack() {
        val h = TypedHolder(0)
        assertEquals(0, h.peekScope()); h.checkStackEmpty()
        @Suppress("UNCHECKED_CAST") val stack = h.payload as ArrayDeque<Any?>
        stack.push(7L); h.checkScope(5)
        stack.push(-1L)
        assertEquals("expected non-string scope or scope 5 but found -1", assertThrows(IOException::class.java) { h.checkScope(5) }.message)
        stack.push(-2L); h.checkScope(-2)
        assertEquals("data item not completed, stackSize: 3 scope: -2", assertThrows(IOException::class.java) { h.checkStackEmpty() }.message)
    }

    @Test fun ty5FlagProbes() {
        fun probes(on: Boolean) = TypedHolder(FlagSource(FlagSource.Options(on)), 0).run {
            listOf(resolveFlagState(), resolveFlagValue(), resolveFlagAlternate(), resolveFlagMode(), resolveFlagToggle(), resolveStateCode(), nameLengthCode())
        }
        assertEquals(List(7) { 0 }, probes(false))
        assertEquals(listOf(1, 1, null, null, null, null, null), probes(true))
    }

    @Test fun ty6WindowLayoutListener() {
        val got = mutableListOf<Any?>()
        val component = FakeWindowComponent()
        val h = TypedHolder(javaClass.classLoader, 0)
        val sub = h.registerLayoutListener(component, kotlin.jvm.internal.f(String::class.java), activity) { got.add(it) }
        @Suppress("UNCHECKED_CAST") val consumer = component.added as Consumer<Any?>
        consumer.accept("info"); consumer.accept(3)
        assertEquals(listOf("info"), got)
        sub.dispose()
        assertSame(consumer, component.removed)
        assertThrows(NoSuchMethodException::class.java) { h.registerLayoutListener(Any(), null, activity) {} }
    }

    @Test fun ty7ClientCallSendsAndCompletes() {
        val seen = mutableListOf<Any?>()
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface(ServiceProxy.DESCRIPTOR)
                seen.addAll(listOf(code, data.readStrongBinder(), data.readString(), data.readInt(), Feature.CREATOR.createFromParcel(data)))
                return true
            }
        }
        val ok = TaskCompletionSource<Any?>(); val failed = TaskCompletionSource<Any?>()
        TypedHolder(ClientSettings("caller"), 0).accept(ServiceClient(service), ok)
        TypedHolder(ClientSettings("caller"), 0).accept(ServiceClient(service), failed)
        assertEquals(listOf(2, "caller", 1, ClientFeatures.current()), seen.subList(0, 5) - seen[1])
        fun answer(callback: Any?, status: Int, text: String) =
            (callback as IBinder).transact(1, Parcel.obtain().apply { writeInt(status); writeString(text) }, null, 0)
        answer(seen[1], 0, "done"); answer(seen[6], 8, "busy")
        assertEquals("done", ok.task.result)
        assertEquals(8, (failed.task.exception as ApiException).statusCode)
    }

    @Test fun ty8MenuPresenterCallback() {
        val calls = mutableListOf<List<Any?>>()
        val window = activity.window
        window.callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a ->
            calls.add(listOf(m.name) + a.orEmpty()); if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as Window.Callback
        val menu = MenuModel(activity)
        val h = TypedHolder(DelegateImpl(window), 0)
        assertTrue(h.onOpenSubMenu(menu)); h.onCloseMenu(menu, true)
        assertEquals(listOf(listOf("onMenuOpened", 108, menu), listOf("onPanelClosed", 108, menu)), calls)
        window.callback = null
        assertTrue(h.onOpenSubMenu(menu))
    }

    @Test fun ty9ToolbarMenuCallback() {
        var refreshed = 0
        val toolbar = Toolbar(ctx)
        toolbar.x0.c.addAll(listOf(MenuEntry { refreshed++ }, MenuEntry { refreshed++ }))
        val menu = MenuModel(ctx)
        val h = TypedHolder(toolbar, 0)
        h.onMenuModeChange(menu)
        toolbar.a.k0 = Toolbar.Presenter().apply { overflowShowing = true }
        h.onMenuModeChange(menu)
        assertEquals(2, refreshed)
        assertFalse(h.onMenuItemSelected(menu, menu.add("x")))
    }
}
