package app.core;

import static org.junit.Assert.*;
import static android.view.KeyEvent.*;
import static org.robolectric.Shadows.shadowOf;

import adconfig.Flags;
import adload.LoadError;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.*;
import android.view.*;
import channels.ChannelHolder;
import client.ErrorParcel;
import com.google.android.gms.internal.ads.*;
import io.flutter.plugin.platform.*;
import java.io.File;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import platformview.*;
import views.ViewFactory;
import work.JsonCodec;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderAdsTest {
    final List<Object> got = new ArrayList<>();
    final Looper main = Looper.getMainLooper();

    static TaggedHolder holder(Object first, Object second) { return new TaggedHolder(first, second, 0, false); }

    @Test public void post() {
        pr e = new pr();
        new TaggedHolder(new Handler(main), got::add).post(e);
        TaggedHolder none = new TaggedHolder(new Handler(main), null);
        none.post(e);
        assertTrue(none.first == null && got.isEmpty());
        shadowOf(main).idle();
        assertEquals(List.of(e), got);
    }

    @Test public void programTable() {
        ea_2 ts = new ea_2();
        ts.f.put(0, "pat");
        ts.f.put(0x101, "kept");
        // ignored twice (table id 2, syntax bit clear), then programs 0, 1 (pid 0x100), 2 (pid 0x101)
        for (String head : new String[] {"02b0", "0030", "00b0"}) {
            assertEquals(2, ts.f.size());
            new TaggedHolder(ts).t(new il0(HexFormat.of().parseHex(head + "000000000000" + "0000e010" + "0001e100" + "0002e101" + "ffff")));
        }
        assertEquals(List.of(2, 0x100, "kept"), List.of(ts.f.size(), ((da_2) ts.f.get(0x100)).reader.pid, ts.f.get(0x101)));
    }

    @Test public void rewardedVideo() throws Exception {
        wq0 ad = new wq0();
        qi0 wrapper = new qi0();
        wrapper.b = ad;
        ad.a = () -> got.add(ad.immersive);
        holder(wrapper, null).c(true, null, null);
        RuntimeException boom = new IllegalStateException();
        ad.a = () -> { throw boom; };
        assertSame(boom, assertThrows(x90.class, () -> holder(wrapper, null).c(false, null, null)).getCause());
        wrapper.b = new wq0() {
            @Override public void b(boolean z) throws rq0 { throw new rq0(boom); }
        };
        assertSame(boom, assertThrows(x90.class, () -> holder(wrapper, null).c(true, null, null)).getCause());
        assertEquals(List.of(true), got);
        assertEquals("Cannot show rewarded video.", ShadowLog.getLogsForTag("Ads").get(1).msg);
    }

    @Test public void prefixedSource() throws Exception {
        hg1 s = holder((of1) () -> new pd1(new byte[] {4, 5}), new byte[] {1, 2, 3}).zza_4();
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, s.readAllBytes());
    }

    @Test public void loadFailed() {
        os ad = new os();
        ad.a = new Object();
        TaggedHolder h = holder(new gs() {
            public void c1(ErrorParcel p) throws RemoteException {
                if (!got.isEmpty()) throw new RemoteException();
                got.add(p.code + p.message);
            }
            public void X3(int c, String m) { got.add("X3 " + c + m); }
            public void zzg(int c) { got.add("zzg " + c); }
        }, ad);
        h.onLoadFailed(new LoadError(3, "No fill", "dom"));
        h.onLoadFailed(new LoadError(3, "No fill", "dom"));
        assertEquals(List.of("3No fill", "X3 3No fill", "zzg 3"), got);
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Ads");
        assertEquals("java.lang.Objectfailed to load mediation ad: ErrorCode = 3. ErrorMessage = No fill. ErrorDomain = dom", log.get(0).msg);
        assertTrue(log.get(2).throwable instanceof RemoteException);
    }

    @Test public void kind9Callback() {
        TaggedHolder h = new TaggedHolder(() -> got.add("done"), new p8_2() {
            public void zzb(Object result) { got.add(result); }
            public void n(Throwable t) { got.add(t); }
        });
        f50 result = new f50();
        Throwable t = new Throwable();
        h.zzb(result);
        h.n(t);
        shadowOf(main).idle();
        assertEquals(List.of(result, t, "done", "done"), got);
    }

    @Test public void clientCallback() throws Exception {
        cv req = new cv();
        TaggedHolder h = holder(req, new zu() {
            public void g0(ErrorParcel e) { got.add(e.code + e.message); }
            public void u1(ParcelFileDescriptor p, cv c) { got.add(List.of(p, c)); }
            public void G2(ParcelFileDescriptor p) { got.add(p); }
        });
        h.n(new RuntimeException(""));
        h.n(new RuntimeException("boom"));
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(File.createTempFile("pfd", null), ParcelFileDescriptor.MODE_READ_ONLY);
        Map<ql, Object> flags = Flags.INSTANCE.values;
        for (ql off : new ql[] {null, vl.T2, vl.S2}) {
            flags.put(off != null ? off : vl.S2, off == null);
            req.a0 = new Bundle();
            h.zzb(pfd);
            assertEquals(off == null, req.a0.getLong("binder-call-start") > 0);
        }
        flags.put(vl.T2, true);
        assertEquals(List.of("1Internal error.", "1boom", List.of(pfd, req), List.of(pfd, req), pfd), got);
    }

    @Test public void htmlLoaded() {
        rb0 v = new rb0();
        v.b = got::add;
        holder(v, Map.of("id", "42", "x", "y")).onHtmlLoaded("u", 200, "h", true);
        assertEquals(List.of(Map.of("messageType", "validatorHtmlLoaded", "id", "42")), got);
    }

    @Test public void errorEventEngineRejectedAndAccessor() {
        ur0 ev = new ur0();
        ev.a = new vr0();
        Throwable err = new Throwable();
        holder(ev, err).zza_5((yr0) (s, d, t) -> got.addAll(Arrays.asList(s, d, t)));
        ir req = new ir();
        holder((yx) s -> got.add(s.code + s.message + req.released), req).zza_6();
        assertEquals(Arrays.asList(ev.a, null, err, "1Unable to obtain a JavascriptEngine.0"), got);
        assertEquals(1, req.released);
        eq0 e = new eq0();
        assertSame(e, holder(null, e).zzb());
    }

    @Test public void platformViews() {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        r_2 r = new r_2();
        q_2 q = new q_2(ctx);
        TaggedHolder views = holder(r, q);
        View own = new View(ctx);
        q.W.put(1, () -> own);
        r.views.put(1, new View(ctx));
        r.views.put(2, new View(ctx));
        for (int id = 1; id <= 2; id++) {
            views.update(id, 0);
            views.dispatchTouch(new TouchEvent(id));
            views.blur(id);
            views.release(id);
            views.move(id, 0, 0);
            views.changeSize(new ResizeRequest(id), got::add);
        }
        CreationRequest req = new CreationRequest(6, "t", 0, null);
        assertEquals(7, views.createWithTexture(req));
        views.createWithLayer(req);
        views.setHierarchySync(true);
        assertEquals(List.of("update 1 0", "touch 1", "blur 1", "release 1"), q.e0.calls);
        assertEquals(List.of("update 2 0", "touch 2", "blur 2", "release 2", "move 2", "changeSize 2",
                "createWithTexture 6", "createWithLayer 6"), r.k0.calls);
        assertTrue(got.size() == 1 && r.f0);
        io.flutter.view.n_2 bridge = new io.flutter.view.n_2(own);
        views.d(bridge);
        assertEquals(List.of(bridge, bridge), List.of(r.W.a, q.V.a));
        views.r();
        assertTrue(r.W.a == null && q.V.a == null);
        assertEquals(List.of(own, r.views.get(2), false, true, false), List.of(views.f(1), views.f(2), views.l(1), views.l(2), views.u()));
        // create: params decoded by the factory's codec; a null view is logged and not registered
        q.a.b.put("t", new ViewFactory(JsonCodec.INSTANCE) {
            @Override public f create(Context c, Object args) {
                got.add(args);
                return () -> args == null ? null : own;
            }
        });
        views.create(new CreationRequest(5, "t", View.LAYOUT_DIRECTION_RTL, JsonCodec.INSTANCE.encode(Map.of("k", 1))));
        views.create(req);
        assertEquals(List.of(own, View.LAYOUT_DIRECTION_RTL, "{\"k\":1}"), List.of(q.W.get(5).getView(), own.getLayoutDirection(), got.get(1).toString()));
        assertTrue(got.get(2) == null && q.W.get(6) == null);
        assertTrue(ShadowLog.getLogsForTag("PlatformViews").get(0).msg.startsWith("PlatformView#getView() returned null"));
        assertEquals("Trying to create a platform view of unregistered type: x",
                assertThrows(IllegalStateException.class, () -> views.create(new CreationRequest(7, "x", 0, null))).getMessage());
    }

    @Test public void keyEvents() {
        TaggedHolder keys = new TaggedHolder(new ChannelHolder((channel, message, reply) -> {
            got.add(JsonCodec.INSTANCE.decode(message));
            reply.reply(got.size() == 1 ? JsonCodec.INSTANCE.encode(Map.of("handled", true)) : null);
        }));
        keys.onKeyEvent(new KeyEvent(0, 0, ACTION_DOWN, KEYCODE_A, 0, META_SHIFT_ON), got::add);
        keys.onKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_A), got::add);
        keys.onKeyEvent(new KeyEvent(ACTION_MULTIPLE, KEYCODE_A), got::add);
        JSONObject down = (JSONObject) got.get(0);
        String s = "";
        for (String k : "type keymap flags plainCodePoint codePoint keyCode scanCode metaState character source deviceId repeatCount".split(" ")) {
            s += down.opt(k) + ",";
        }
        assertEquals("keydown,android,0,97,65,29,0,1,A,0,-1,0,12", s + down.length());
        assertEquals(List.of(true, "keyup", false, false, 5), List.of(got.get(1), ((JSONObject) got.get(2)).opt("type"), got.get(3), got.get(4), got.size()));
    }
}
