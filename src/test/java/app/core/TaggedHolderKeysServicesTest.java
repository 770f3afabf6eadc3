/*
 * Robolectric tests that build TaggedHolder through its different constructors and check each
 * resulting behaviour through what the platform records. The recorded outcomes are
 * SharedPreferences contents, ShadowLog entries, binder transactions, Task completion and thrown
 * messages. Each test makes its own holder from the shared application context. The static helpers
 * msg and rejected turn an expected exception into its message so that tests compare exact text.
 */
package app.core;

import static app.core.TaggedHolder.*;
import static java.util.Arrays.asList;
import static status.StatusCodes.forCode;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.*;
import androidx.work.impl.*;
import com.google.android.gms.auth.api.identity.*;
import com.google.android.gms.common.api.*;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.internal.firebase_auth_api.*;
import com.google.android.gms.tasks.*;
import com.google.common.util.concurrent.Futures;
import crashes.*;
import futures.*;
import identity.*;
import java.math.BigInteger;
import java.security.*;
import java.security.interfaces.*;
import java.security.spec.*;
import java.util.*;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import work.Preference;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderKeysServicesTest {
    /**
     * Robolectric gives each test a fresh application, so preferences written in one test are not
     * visible in another.
     */
    Application ctx = RuntimeEnvironment.getApplication();

    /**
     * assertThrows fails unless the block throws the given type or a subtype, so the returned
     * message always comes from the expected failure.
     */
    static String msg(Class<? extends Throwable> type, ThrowingRunnable run) { return assertThrows(type, run).getMessage(); }

    @Test public void paidStorage() {
        var h = new TaggedHolder(ctx);
        var p = ctx.getSharedPreferences("paid_storage_sp", 0);
        // One value of each of String, Long, Boolean, Integer and Double is stored; the map on the
        // next line shows that the Double under "d" is the one value not persisted.
        h.store("x", "s"); h.store(5L, "l"); h.store(true, "b"); h.store(7, "i"); h.store(1.5, "d");
        assertEquals(Map.of("s", "x", "l", 5L, "b", true, "i", 7), p.getAll());
        h.remove("l");
        assertFalse(p.contains("l"));
        // Index 0 is the Double failure, so none of the four accepted writes logged anything under
        // the "Checks" tag.
        assertEquals("Failed to store d for app " + ctx.getPackageName(), ShadowLog.getLogsForTag("Checks").get(0).msg);
    }

    @Test public void keysets() {
        // An empty keyset string is stored under name "c", yet the helper comes back with a
        // non-null keyset.
        ctx.getSharedPreferences("com.google.firebase.auth.api.crypto.c", 0).edit().putString("StorageCryptoKeyset", "").commit();
        var h = getStorageHelper(ctx, "c");
        // A second request for the same name returns the identical object, so helpers are cached
        // per name.
        assertSame(h, getStorageHelper(ctx, "c"));
        assertNotNull(((x8_2) h.second).keyset);
        // A keyset value that cannot be read yields a pair that keeps the name "z" but carries a
        // null helper.
        ctx.getSharedPreferences("com.google.firebase.auth.api.crypto.z", 0).edit().putString("StorageCryptoKeyset", "zz").commit();
        var z = getStorageHelper(ctx, "z"); // an IOException is not retried
        assertEquals(asList("z", null), asList(z.first, z.second));
        assertEquals("need an Android context", msg(IllegalArgumentException.class, () -> createStorageKeyset(null, "a")));
        ((SharedPreferences.Editor) new TaggedHolder(ctx, "ks", "f").first).putString("ks", "v").commit();
        // Given a file name, the constructor's editor writes into that named preferences file.
        assertEquals("v", ctx.getSharedPreferences("f", 0).getString("ks", null));
        ((SharedPreferences.Editor) new TaggedHolder(ctx, "ks", null).first).putString("ks", "w").commit();
        // With a null file name the editor targets the default shared preferences instead.
        assertEquals("w", android.preference.PreferenceManager.getDefaultSharedPreferences(ctx).getString("ks", null));
        assertEquals("keysetName cannot be null", msg(IllegalArgumentException.class, () -> new TaggedHolder(ctx, null, "f")));
    }

    @Test public void aesParameters() throws Exception {
        var h = new TaggedHolder(16);
        // Only 16 and 32 are accepted, so 24 is rejected when it is set rather than when
        // parameters are built.
        assertEquals("Invalid key size 24; only 16-byte and 32-byte AES keys are supported", msg(InvalidAlgorithmParameterException.class, () -> h.setKeySize(24)));
        // The key size is checked before the variant, so with neither set the key size message
        // wins.
        assertEquals("Key size is not set", msg(GeneralSecurityException.class, h::buildParameters));
        h.setKeySize(32);
        assertEquals("Variant is not set", msg(GeneralSecurityException.class, h::buildParameters));
        // Assigning the public field second directly is enough for the variant check to pass.
        h.second = v4_2.TINK;
        assertEquals(32, h.buildParameters().parameters.getKeySizeBytes());
    }

    @Test public void enumMapping() {
        var h = new TaggedHolder(new HashMap<>(), new HashMap<>(), 0, false);
        // The mapping is taken before putPair, yet the next assertion sees the pair, so it views
        // the holder's maps rather than copying them.
        da0 m = h.buildMapping();
        h.putPair(Thread.State.NEW, "n");
        assertEquals(asList(Map.of(Thread.State.NEW, "n"), Map.of("n", Thread.State.NEW)), asList(m.a, m.b));
        // The reverse map is exposed read-only, so clear throws.
        assertThrows(UnsupportedOperationException.class, () -> ((Map) m.b).clear());
    }

    /**
     * Builds a private key from the public key pub and the private value k, and returns the
     * GeneralSecurityException message that the build must raise.
     */
    static String rejected(Object pub, Object k) { return msg(GeneralSecurityException.class, () -> new TaggedHolder(pub, k, 0, false).buildPrivateKey()); }

    @Test public void ecdsaPrivateKey() throws Exception {
        var g = KeyPairGenerator.getInstance("EC");
        // secp384r1 is the NIST P-384 curve, one of the three curves the builder accepts.
        g.initialize(new ECGenParameterSpec("secp384r1"));
        var kp = g.generateKeyPair();
        var k = (ECPublicKey) kp.getPublic();
        wj1 pub = new wj1(k.getW(), new sj1(k.getParams()));
        var s = ((ECPrivateKey) kp.getPrivate()).getS();
        // The real private scalar passes, and the built key keeps the very public key object it
        // was given.
        assertSame(pub, new TaggedHolder(pub, new uo0(s), 0, false).buildPrivateKey().publicKey);
        assertEquals("Cannot build without a ecdsa public key", rejected(null, new uo0(s)));
        assertEquals("Cannot build without a private value", rejected(pub, null));
        // s + 1 no longer pairs with the public point W, and zero is rejected too; both cases
        // share one message.
        assertEquals("Invalid private value", rejected(pub, new uo0(s.add(BigInteger.ONE))));
        assertEquals("Invalid private value", rejected(pub, new uo0(BigInteger.ZERO)));
        var n = hd1.a;
        // The curve, generator and order all come from hd1.a, but the cofactor is 2, and that
        // alone makes the spec fail the NIST check.
        var other = new wj1(n.getGenerator(), new sj1(new ECParameterSpec(n.getCurve(), n.getGenerator(), n.getOrder(), 2)));
        assertEquals("spec must be NIST P256, P384 or P521", rejected(other, new uo0(BigInteger.ONE)));
    }

    @Test public void templateCopy() {
        var h = new TaggedHolder(7);
        Object t = vd1.f0.second, c = h.second;
        // Holder 7 starts from a copy of the vd1.f0 template: the long array and q.b hold equal
        // values in new arrays, so changing the holder leaves the template intact.
        assertArrayEquals((long[]) t, (long[]) c);
        assertNotSame(t, c);
        qe1 q = (qe1) h.first, q0 = (qe1) vd1.f0.first;
        assertArrayEquals(q0.b, q.b);
        assertNotSame(q0.b, q.b);
        // The int 16 produces no template copy, so first stays null.
        assertNull(new TaggedHolder(16).first);
    }

    @Test public void authorizeCall() throws Exception {
        var req = AuthorizationRequest.builder().setRequestedScopes(asList(new Scope("email"))).build();
        List<Object> got = new ArrayList<>();
        // The fake service reads its arguments in the order the client writes them: interface
        // token, callback binder, int, request, int, Feature. Any change to the client's write
        // order breaks these reads.
        Binder service = new Binder() {
            protected boolean onTransact(int code, Parcel d, Parcel r, int f) {
                d.enforceInterface(IdentityService.DESCRIPTOR);
                IBinder cb = d.readStrongBinder();
                got.addAll(asList(code, d.readInt(), AuthorizationRequest.CREATOR.createFromParcel(d), d.readInt(), cb, com.google.android.gms.common.Feature.CREATOR.createFromParcel(d).getName()));
                r.writeNoException();
                return true;
            }
        };
        var tcs = new TaskCompletionSource<>();
        new TaggedHolder(new IdentityApi(), req, 0, false).accept(new IdentityClient(service), tcs);
        // The transaction code is 1, and each int 1 is the non-null marker that precedes a
        // parcelable.
        assertEquals(asList(1, 1, req, 1), got.subList(0, 4));
        // This plays the service's reply: transaction 1 on the callback binder with a success
        // Status followed by a null parcelable, which completes the task successfully.
        var d = Parcel.obtain();
        d.writeInterfaceToken(AuthorizationCallback.DESCRIPTOR);
        Parcels.writeParcelable(d, Status.RESULT_SUCCESS); Parcels.writeParcelable(d, null);
        ((IBinder) got.get(4)).transact(1, d, null, 0);
        assertTrue(tcs.getTask().isSuccessful());
        assertEquals("authorize", got.get(5));
    }

    @Test public void runOnce() throws Exception {
        int[] runs = {0};
        // The counter proves how many times the wrapped callable actually runs.
        FutureCallable c = () -> { runs[0]++; return Futures.immediateFuture("x"); };
        var h = new TaggedHolder(3, c, new RunOnceTask());
        assertEquals("x", h.call().get());
        // The second call does not run the callable again; it returns an already cancelled future.
        assertTrue(h.call().isCancelled());
        // The holder's toString delegates to the wrapped callable.
        assertEquals(asList(1, c.toString()), asList(runs[0], h.toString()));
    }

    @Test public void preferenceTable() {
        // The database gets a direct executor, so queries run on the calling thread.
        var h = new TaggedHolder((WorkDatabase_Impl) WorkDatabase.create(ctx, Runnable::run, true));
        h.runInTransaction(new Preference("k", 42L));
        // A second write to "k" replaces the first, so reads return 43.
        h.runInTransaction(new Preference("k", 43L));
        h.runInTransaction(new Preference("n", null));
        // A key stored with a null value and a key never stored both read back as null.
        assertEquals(asList(43L, null, null), asList(h.getLongValue("k"), h.getLongValue("n"), h.getLongValue("zz")));
    }

    @Test public void tokenResponse() {
        var api = new x8_2();
        // The callback collects every Status reported to it, in order.
        List<Status> st = new ArrayList<>(); c0_2 cb = st::add;
        var h = new TaggedHolder(cb, new auth.AuthClient(api), 0, false);
        String jwt = "h.eyJpYXQiOjEwMCwiZXhwIjozNzAwfQ.s";
        // A response with an empty access token makes no API call; it reports the sign-out status
        // instead. The error string is then converted with forCode.
        h.o(new o2_2(jwt, "ref")); h.o(new o2_2("", "r")); h.zza_2("USER_NOT_FOUND");
        q1_2 t = (q1_2) api.calls.get(0).get(0);
        assertEquals(asList("ref", jwt, 3600L, "Bearer"), asList(t.refreshToken, t.accessToken, t.expiresIn, t.tokenType));
        // Only the first response reached the API, and the holder passes itself as the last
        // argument.
        assertEquals(asList(asList(t, null, null, false, null, cb, h)), api.calls);
        assertEquals(asList(forCode("INTERNAL_SUCCESS_SIGN_OUT"), forCode("USER_NOT_FOUND")), st);
    }

    @Test public void crashReportsAtCrashTime() {
        List<Object> ids = new ArrayList<>();
        var up = new TaskCompletionSource<>(); var rep = new TaskCompletionSource<>();
        // The upload function records the id it is given and returns the still-pending up task.
        var c = new CrashController((id, conf) -> { ids.add(id); return up.getTask(); }, new CrashController.Transport(null));
        c.pending.add(rep.getTask());
        // Null settings give a null result at once and log why.
        assertNull(new TaggedHolder(0, new SendJob(c, true), "s").then(null).getResult());
        assertEquals("Received null app settings, cannot send reports at crash time.", ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).msg);
        Task t = new TaggedHolder(0, new SendJob(c, true), "s").then(new settings.AppSettings());
        new TaggedHolder(0, new SendJob(c, false), "s").then(new settings.AppSettings());
        // The true job passes the id "s", while the false job passes null.
        assertEquals(asList("s", null), ids);
        // The task from the true job waits for both the upload and the pending report, so it
        // finishes only once rep is set.
        up.setResult(null); assertFalse(t.isComplete());
        rep.setResult(null); assertTrue(t.isSuccessful());
    }

    @Test public void signInSuccess() {
        var tcs = new TaskCompletionSource<>();
        var r = new results.SignInResult();
        // onSuccess sets the sign-in result on the task and also sends the refresh broadcast.
        new TaggedHolder(b -> {}, tcs, ctx).onSuccess(r);
        assertSame(r, tcs.getTask().getResult());
        assertEquals(callbacks.Callbacks.ACTION_REFRESH, Shadows.shadowOf(ctx).getBroadcastIntents().get(0).getAction());
    }

    @Test public void specHolder() {
        var d = Map.of("n", 1);
        model.Spec s = () -> d;
        // forBuilder records kind 0, the spec in second and the spec's map in first.
        var h = forBuilder(s);
        assertEquals(asList(0, s, d), asList(h.kind, h.second, h.first));
    }
}
