package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adconfig.Flags;
import adload.LoadError;
import android.os.*;
import client.ErrorParcel;
import com.google.android.gms.internal.ads.*;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderAdsTest {
    final List<Object> got = new ArrayList<>();
    final Looper main = Looper.getMainLooper();

    static il0 bytes(int... b) {
        byte[] a = new byte[b.length];
        for (int i = 0; i < b.length; i++) a[i] = (byte) b[i];
        return new il0(a);
    }

    @Test public void postRunsOnHandlerOnlyWithListener() {
        pr e = new pr();
        TaggedHolder h = new TaggedHolder(new Handler(main), got::add);
        h.post(e);
        assertTrue(got.isEmpty());
        shadowOf(main).idle();
        assertEquals(List.of(e), got);
        TaggedHolder none = new TaggedHolder(new Handler(main), null);
        assertNull(none.first);
        none.post(e);
        assertTrue(shadowOf(main).isIdle());
    }

    @Test public void patMapsNewProgramsOnly() {
        ea_2 ts = new ea_2();
        Object kept = new Object();
        ts.f.put(0, "pat");
        ts.f.put(0x101, kept);
        TaggedHolder h = new TaggedHolder(ts);
        // program 0 (pid 0x10) is skipped, 1 maps 0x100, 2 keeps 0x101; the 2 trailing bytes are ignored
        h.t(bytes(0, 0xB0, 0x15, 0, 1, 0xC1, 0, 0, 0, 0, 0xE0, 0x10, 0, 1, 0xE1, 0, 0, 2, 0xE1, 1, 0xFF, 0xFF));
        assertEquals(2, ts.f.size());
        assertEquals(0x100, ((da_2) ts.f.get(0x100)).reader.pid);
        assertSame(kept, ts.f.get(0x101));
        for (int[] head : new int[][] {{2, 0xB0}, {0, 0x30}}) {
            ea_2 other = new ea_2();
            other.f.put(0, "pat");
            new TaggedHolder(other).t(bytes(head[0], head[1], 0, 0, 0, 0, 0, 0, 0, 1, 0xE1, 0));
            assertEquals(1, other.f.size());
        }
    }

    @Test public void rewardedVideoShowsOrFailsWithCause() throws Exception {
        wq0 ad = new wq0();
        qi0 q = new qi0();
        q.b = ad;
        TaggedHolder h = new TaggedHolder(q, null, 0, false);
        ad.a = () -> got.add("shown");
        h.c(true, null, null);
        assertEquals(true, ad.immersive);
        assertEquals(List.of("shown"), got);
        RuntimeException boom = new IllegalStateException("x");
        ad.a = () -> { throw boom; };
        assertSame(boom, assertThrows(x90.class, () -> h.c(false, null, null)).getCause());
        q.b = new wq0() {
            @Override public void b(boolean z) throws rq0 { throw new rq0(boom); }
        };
        assertSame(boom, assertThrows(x90.class, () -> h.c(true, null, null)).getCause());
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.equals("Cannot show rewarded video.") && l.throwable instanceof rq0).count());
    }

    @Test public void prefixPrecedesInnerSource() throws Exception {
        of1 inner = () -> new pd1(new byte[] {4, 5});
        hg1 s = new TaggedHolder(inner, new byte[] {1, 2, 3}, 0, false).zza_4();
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, s.readAllBytes());
    }

    @Test public void loadFailedLogsThenCallsBackInOrder() {
        boolean[] fail = {false};
        gs cb = new gs() {
            public void c1(ErrorParcel p) throws RemoteException {
                if (fail[0]) throw new RemoteException();
                got.add("c1 " + p.code + " " + p.message);
            }
            public void X3(int c, String m) { got.add("X3 " + c + " " + m); }
            public void zzg(int c) { got.add("zzg " + c); }
        };
        os ad = new os();
        ad.a = new Object();
        TaggedHolder h = new TaggedHolder(cb, ad, 0, false);
        h.onLoadFailed(new LoadError(3, "No fill", "dom"));
        assertEquals(List.of("c1 3 No fill", "X3 3 No fill", "zzg 3"), got);
        assertEquals("java.lang.Objectfailed to load mediation ad: ErrorCode = 3. ErrorMessage = No fill. ErrorDomain = dom",
                ShadowLog.getLogsForTag("Ads").get(0).msg);
        fail[0] = true;
        got.clear();
        h.onLoadFailed(new LoadError(3, "No fill", "dom"));
        assertTrue(got.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(2).throwable instanceof RemoteException);
    }

    @Test public void kind9ForwardsAndNotifiesOnExecutor() {
        p8_2 down = new p8_2() {
            public void zzb(Object r) { got.add(r); }
            public void n(Throwable t) { got.add(t); }
        };
        TaggedHolder h = new TaggedHolder(() -> got.add("done"), down);
        f50 r = new f50();
        Throwable t = new Throwable();
        h.zzb(r);
        h.n(t);
        assertEquals(List.of(r, t), got);
        shadowOf(main).idle();
        assertEquals(List.of(r, t, "done", "done"), got);
    }

    @Test public void clientGetsErrorOrDescriptor() throws Exception {
        zu client = new zu() {
            public void g0(ErrorParcel e) { got.add(e.code + " " + e.message); }
            public void u1(ParcelFileDescriptor p, cv c) { got.add(List.of("u1", p, c)); }
            public void G2(ParcelFileDescriptor p) { got.add(List.of("G2", p)); }
        };
        cv req = new cv();
        TaggedHolder h = new TaggedHolder(req, client, 0, false);
        h.n(new RuntimeException(""));
        h.n(new RuntimeException("boom"));
        assertEquals(List.of("1 Internal error.", "1 boom"), got);
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(File.createTempFile("pfd", null), ParcelFileDescriptor.MODE_READ_ONLY);
        Map<ql, Object> flags = Flags.INSTANCE.values;
        try {
            got.clear();
            req.a0 = new Bundle();
            long before = System.currentTimeMillis();
            h.zzb(pfd);
            assertTrue(req.a0.getLong("binder-call-start") >= before);
            flags.put(vl.T2, false);
            req.a0 = new Bundle();
            h.zzb(pfd);
            assertFalse(req.a0.containsKey("binder-call-start"));
            flags.put(vl.S2, false);
            h.zzb(pfd);
            assertEquals(List.of(List.of("u1", pfd, req), List.of("u1", pfd, req), List.of("G2", pfd)), got);
        } finally {
            flags.put(vl.S2, vl.S2.defaultValue);
            flags.put(vl.T2, vl.T2.defaultValue);
        }
    }

    @Test public void htmlLoadedSendsValidatorMessage() {
        rb0 v = new rb0();
        v.b = got::add;
        new TaggedHolder(v, Map.of("id", "42", "x", "y"), 0, false).onHtmlLoaded("u", 200, "h", true);
        assertEquals(List.of(Map.of("messageType", "validatorHtmlLoaded", "id", "42")), got);
    }

    @Test public void errorEventReachesListener() {
        ur0 ev = new ur0();
        ev.a = new vr0();
        ev.b = "x";
        Throwable err = new Throwable();
        new TaggedHolder(ev, err, 0, false).zza_5((yr0) (s, d, t) -> got.addAll(List.of(s, d, t)));
        assertEquals(List.of(ev.a, "x", err), got);
    }

    @Test public void rejectedEngineReportsThenReleases() {
        ir req = new ir();
        new TaggedHolder((yx) s -> got.add(s.code + " " + s.message + " " + req.released), req, 0, false).zza_6();
        assertEquals(List.of("1 Unable to obtain a JavascriptEngine. 0"), got);
        assertEquals(1, req.released);
    }

    @Test public void zzbGivesSecond() {
        eq0 e = new eq0();
        assertSame(e, new TaggedHolder(null, e, 0, false).zzb());
    }
}
