/*
 * Robolectric tests that build TaggedHolder in many forms around objects that record their calls,
 * then check the calls, values and log lines each form produces. Values handed to callbacks
 * collect in the shared got list. Tests that expect work to be posted idle the main looper before
 * checking, and log lines under the Ads and PlatformViews tags are read through ShadowLog.
 */
package app.core;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adconfig.Flags;
import android.content.Context;
import android.os.*;
import android.view.*;
import com.google.android.gms.internal.ads.*;
import io.flutter.plugin.platform.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import platformview.*;
import plugin.StandardCodec;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderAdsTest {
    final List<Object> got = new ArrayList<>();
    final Looper main = Looper.getMainLooper();

    /**
     * Builds a holder from two values, with 0 and false for the last two constructor arguments.
     */
    static TaggedHolder of(Object first, Object second) { return new TaggedHolder(first, second, 0, false); }

    @Test public void post() {
        pr e = new pr();
        new TaggedHolder(new Handler(main), got::add).post(e);
        TaggedHolder none = new TaggedHolder(new Handler(main), null);
        none.post(e);
        // The holder with a null second value records nothing, and nothing arrives before the main
        // looper runs, so delivery is posted, not run inline.
        assertTrue(none.first == null && got.isEmpty());
        shadowOf(main).idle();
        assertEquals(List.of(e), got);
    }

    @Test public void programTable() {
        ea_2 ts = new ea_2();
        ts.f.put(0, "pat");
        ts.f.put(0x101, "kept");
        // ignored (table id 2, syntax bit clear), then programs 0, 1 (pid 0x100), 2 (pid 0x101)
        for (String head : new String[] {"02b0", "0030", "00b0"}) {
            assertEquals(2, ts.f.size());
            new TaggedHolder(ts).t(new il0(HexFormat.of().parseHex(head + "000000000000" + "0000e0100001e1000002e101ffff")));
        }
        // Key 0 is gone and a reader for pid 0x100 has been added, while the preset 0x101 entry is
        // left as it was.
        assertEquals(List.of(2, 0x100, "kept"), List.of(ts.f.size(), ((da_2) ts.f.get(0x100)).reader.pid, ts.f.get(0x101)));
    }

    @Test public void rewardedVideo() throws Exception {
        wq0 ad = new wq0();
        qi0 wrapper = new qi0();
        wrapper.b = ad;
        TaggedHolder h = of(wrapper, null);
        // Records immersive when a runs, so got shows the value it held at that moment.
        ad.a = () -> got.add(ad.immersive);
        h.c(true, null, null);
        RuntimeException boom = new RuntimeException();
        ad.a = () -> { throw boom; };
        // A runtime failure in a comes back wrapped in x90, with the original exception as the
        // cause.
        assertSame(boom, assertThrows(x90.class, () -> h.c(false, null, null)).getCause());
        wrapper.b = new wq0() { @Override public void b(boolean z) throws rq0 { throw new rq0(boom); } };
        // Here the thrown rq0 is not kept: the x90's cause is boom itself.
        assertSame(boom, assertThrows(x90.class, () -> h.c(true, null, null)).getCause());
        assertEquals(List.of(true), got);
        assertEquals("Cannot show rewarded video.", ShadowLog.getLogsForTag("Ads").get(1).msg);
    }

    @Test public void prefixedSource() throws Exception {
        hg1 s = of((of1) () -> new pd1(new byte[] {4, 5}), new byte[] {1, 2, 3}).zza_4();
        // The prefix bytes come first, then the bytes of the supplied source.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, s.readAllBytes());
    }

    @Test public void loadFailed() {
        os ad = new os();
        ad.a = new Object();
        var error = new adload.LoadError(3, "none", "dom");
        gs cb = new gs();
        gs failing = new gs() { @Override public void c1(client.ErrorParcel p) throws RemoteException { throw new RemoteException(); } };
        of(cb, ad).onLoadFailed(error);
        of(failing, ad).onLoadFailed(error);
        assertEquals(List.of("c1 3 none", "X3 3 none", "zzg 3"), cb.calls);
        // Once c1 throws, no later call is recorded.
        assertTrue(failing.calls.isEmpty());
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Ads");
        // The text starts with the class name of ad.a, then gives code, message and domain.
        assertEquals("java.lang.Objectfailed to load mediation ad: ErrorCode = 3. ErrorMessage = none. ErrorDomain = dom", log.get(0).msg);
        // The third log entry carries the RemoteException from the failing callback.
        assertTrue(log.get(2).throwable instanceof RemoteException);
    }

    @Test public void kind9Callback() {
        p8_2 down = new p8_2();
        TaggedHolder h = new TaggedHolder(() -> got.add(down.calls.size()), down);
        f50 result = new f50();
        Throwable t = new Throwable();
        h.zzb(result);
        h.n(t);
        assertEquals(List.of(result, t), down.calls);
        shadowOf(main).idle();
        // The runnable runs twice only after idling, and both times sees two calls, so each run
        // was posted.
        assertEquals(List.of(2, 2), got);
    }

    @Test public void clientCallback() throws Exception {
        cv req = new cv();
        zu client = new zu();
        TaggedHolder h = of(req, client);
        // The test expects an empty message to become "Internal error." and a non-empty one to
        // pass through, both with code 1.
        h.n(new RuntimeException(""));
        h.n(new RuntimeException("boom"));
        // Opens a real file in the working directory, so pom.xml must exist there.
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new java.io.File("pom.xml"), ParcelFileDescriptor.MODE_READ_ONLY);
        // Three rounds: T2 off, S2 off, then both on; the expected calls show that S2 off leads to
        // G2 and the other two to u1.
        for (ql off : new ql[] {vl.T2, vl.S2, null}) {
            Flags.INSTANCE.values.put(vl.S2, off != vl.S2);
            Flags.INSTANCE.values.put(vl.T2, off != vl.T2);
            req.a0 = new Bundle();
            h.zzb(pfd);
            // binder-call-start is set only in the round where both flags are on.
            assertEquals(off == null, req.a0.getLong("binder-call-start") > 0);
        }
        assertEquals(List.of("g0 1 Internal error.", "g0 1 boom", List.of("u1", pfd, req), List.of("G2", pfd), List.of("u1", pfd, req)), client.calls);
    }

    @Test public void htmlLoaded() {
        rb0 v = new rb0();
        v.b = got::add;
        of(v, Map.of("id", "42", "x", "y")).onHtmlLoaded("u", 200, "h", true);
        // Only the id key of the holder's map reaches the message; x is dropped.
        assertEquals(List.of(Map.of("messageType", "validatorHtmlLoaded", "id", "42")), got);
    }

    @Test public void errorEventRejectedEngineAccessor() {
        ur0 ev = new ur0();
        ev.a = new vr0();
        Throwable err = new Throwable();
        // The callback receives ev.a, null and the error, in that order.
        of(ev, err).zza_5((yr0) (s, d, t) -> got.addAll(Arrays.asList(s, d, t)));
        ir req = new ir();
        // released is read inside the callback and again after it; 0 then 1 shows the release
        // comes after the callback.
        of((yx) s -> got.add(s.code + s.message + req.released), req).zza_6();
        got.add(req.released);
        assertEquals(Arrays.asList(ev.a, null, err, "1Unable to obtain a JavascriptEngine.0", 1), got);
        eq0 e = new eq0();
        assertSame(e, of(null, e).zzb());
    }

    @Test public void platformViews() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The resolved layout direction is RTL only when the app declares RTL support, which the
        // direction check below relies on.
        ctx.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL;
        r_2 r = new r_2();
        q_2 q = new q_2(ctx);
        TaggedHolder pv = of(r, q);
        View own = new View(ctx);
        // View 1 belongs to q and view 2 to r; the loop sends every operation for both ids.
        q.W.put(1, () -> own);
        r.views.put(2, new View(ctx));
        for (int id = 1; id <= 2; id++) {
            pv.update(id, 0);
            pv.dispatchTouch(new TouchEvent(id));
            pv.blur(id);
            pv.release(id);
            pv.move(id, 0, 0);
            pv.changeSize(new ResizeRequest(id), got::add);
        }
        CreationRequest req = new CreationRequest(6, "t", 0, null);
        assertEquals(7, pv.createWithTexture(req));
        pv.createWithLayer(req);
        pv.setHierarchySync(true);
        assertEquals(List.of("update 1 0", "touch 1", "blur 1", "release 1"), q.e0.calls);
        assertEquals(List.of("update 2 0", "touch 2", "blur 2", "release 2", "move 2", "changeSize 2",
                "createWithTexture 6", "createWithLayer 6"), r.k0.calls);
        // Only one changeSize callback fires in total, and setHierarchySync(true) sets r.f0.
        assertTrue(got.size() == 1 && r.f0);
        io.flutter.view.n_2 bridge = new io.flutter.view.n_2(own);
        pv.d(bridge);
        assertEquals(List.of(bridge, bridge), List.of(r.W.a, q.V.a));
        pv.r();
        assertTrue(r.W.a == null && q.V.a == null);
        assertEquals(List.of(own, r.views.get(2), false, true, false), List.of(pv.f(1), pv.f(2), pv.l(1), pv.l(2), pv.u()));
        q.e = new io.flutter.embedding.engine.FlutterJNI();
        q.e.surfaceControl = true;
        // Setting surfaceControl on q.e turns the expected result of pv.u() to true.
        assertTrue(pv.u());
        q.a.b.put("t", new views.ViewFactory(StandardCodec.instance) {
            // The factory returns own only when the decoded params map k to Integer 1, so null
            // params give no view.
            @Override public f create(Context c, Object args) { return () -> args != null && Integer.valueOf(1).equals(((Map<?, ?>) args).get("k")) ? own : null; }
        });
        pv.create(new CreationRequest(5, "t", View.LAYOUT_DIRECTION_RTL, StandardCodec.instance.encode(Map.of("k", 1))));
        pv.create(req);
        // The null view for id 6 is not stored and leaves one PlatformViews log line; view 5 gets
        // the requested RTL direction.
        assertEquals(Arrays.asList(own, View.LAYOUT_DIRECTION_RTL, null, 1),
                Arrays.asList(q.W.get(5).getView(), own.getLayoutDirection(), q.W.get(6), ShadowLog.getLogsForTag("PlatformViews").size()));
        assertEquals("Trying to create a platform view of unregistered type: x",
                assertThrows(IllegalStateException.class, () -> pv.create(new CreationRequest(7, "x", 0, null))).getMessage());
    }

    @Test public void keyEvents() {
        TaggedHolder keys = new TaggedHolder(new channels.ChannelHolder(new messenger.Messenger() {
            @Override public void send(String channel, byte[] message, messenger.BinaryReply reply) {
                got.add(StandardCodec.instance.decodeMessage(message));
                // Only the first send is answered with handled=true; later sends get a null reply.
                reply.reply(got.size() == 1 ? StandardCodec.instance.encodeMessage(Map.of("handled", true)) : null);
            }

            @Override public void setMessageHandler(String channel, messenger.BinaryHandler handler) {}
        }));
        keys.onKeyEvent(new KeyEvent(0, 0, ACTION_DOWN, KEYCODE_A, 0, META_SHIFT_ON), got::add);
        keys.onKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_A), got::add);
        keys.onKeyEvent(new KeyEvent(ACTION_MULTIPLE, KEYCODE_A), got::add);
        Map<?, ?> down = (Map<?, ?>) got.get(0);
        String s = "";
        // Joins eight fields with commas, and the map size is appended below.
        for (String k : "type keymap plainCodePoint codePoint keyCode metaState character deviceId".split(" ")) s += down.get(k) + ",";
        // Shift+A gives plainCodePoint 97 ('a'), codePoint 65 ('A'), keyCode 29 and metaState 1,
        // and the map has 12 entries in all.
        assertEquals("keydown,android,97,65,29,1,A,-1,12", s + down.size());
        // Five entries mean the ACTION_MULTIPLE event sent no message; its callback got false
        // directly, as the up event's null reply also gave false.
        assertEquals(List.of(true, "keyup", false, false, 5), List.of(got.get(1), ((Map<?, ?>) got.get(2)).get("type"), got.get(3), got.get(4), got.size()));
    }
}
