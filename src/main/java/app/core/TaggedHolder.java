/*
 * Holds an int kind and two untyped slots, first and second, and implements many unrelated
 * callback and builder interfaces, so each method casts the slots to the types its own role needs.
 * A holder therefore works only with the methods that match the constructor or factory that filled
 * it. Several roles pair a method with its setup: store and remove use the package name and
 * preferences set up by the Context constructor, onKeyEvent uses the channel holder and helper
 * built beside it, and the Room methods use the database and its insert adapter. The platform-view
 * methods route each call by view id between the two slots. getStorageHelper keeps one static
 * helper per name and rebuilds it only when the name changes.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.WorkDatabase_Impl;

import futures.FutureCallable;
import futures.ImmediateFuture;
import futures.RunOnceTask;
import futures.RunState;
import futures.TaggedRunnable;

import views.ViewFactory;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.cv;
import com.google.android.gms.internal.ads.d10;
import com.google.android.gms.internal.ads.da0;
import com.google.android.gms.internal.ads.da_2;
import com.google.android.gms.internal.ads.e70;
import com.google.android.gms.internal.ads.ea_2;
import com.google.android.gms.internal.ads.el0;
import com.google.android.gms.internal.ads.eq0;
import com.google.android.gms.internal.ads.f50;
import com.google.android.gms.internal.ads.ga;
import com.google.android.gms.internal.ads.gd1;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.h91;
import com.google.android.gms.internal.ads.hd1;
import com.google.android.gms.internal.ads.hg1;
import com.google.android.gms.internal.ads.ht1;
import com.google.android.gms.internal.ads.il0;
import com.google.android.gms.internal.ads.ir;
import com.google.android.gms.internal.ads.k40;
import com.google.android.gms.internal.ads.l31;
import com.google.android.gms.internal.ads.l50;
import com.google.android.gms.internal.ads.of1;
import com.google.android.gms.internal.ads.oo1;
import com.google.android.gms.internal.ads.os;
import com.google.android.gms.internal.ads.p2_2;
import com.google.android.gms.internal.ads.p8_2;
import com.google.android.gms.internal.ads.pd1;
import com.google.android.gms.internal.ads.pr;
import com.google.android.gms.internal.ads.qe1;
import com.google.android.gms.internal.ads.qi0;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.rb0;
import com.google.android.gms.internal.ads.rp0;
import com.google.android.gms.internal.ads.rq0;
import com.google.android.gms.internal.ads.sj1;
import com.google.android.gms.internal.ads.t80;
import com.google.android.gms.internal.ads.uj1;
import com.google.android.gms.internal.ads.uo0;
import com.google.android.gms.internal.ads.ur0;
import com.google.android.gms.internal.ads.uz;
import com.google.android.gms.internal.ads.vd1;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.internal.ads.vr0;
import com.google.android.gms.internal.ads.wj1;
import com.google.android.gms.internal.ads.wq0;
import com.google.android.gms.internal.ads.x90;
import com.google.android.gms.internal.ads.x9_2;
import com.google.android.gms.internal.ads.xx;
import com.google.android.gms.internal.ads.y90;
import com.google.android.gms.internal.ads.yr0;
import com.google.android.gms.internal.ads.yx;
import com.google.android.gms.internal.ads.yy;
import com.google.android.gms.internal.ads.zu;
import com.google.android.gms.internal.ads.zx;
import com.google.android.gms.internal.firebase_auth_api.a6_2;
import com.google.android.gms.internal.firebase_auth_api.j0;
import com.google.android.gms.internal.firebase_auth_api.o2_2;
import com.google.android.gms.internal.firebase_auth_api.q0_2;
import com.google.android.gms.internal.firebase_auth_api.q1_2;
import com.google.android.gms.internal.firebase_auth_api.v4_2;
import com.google.android.gms.internal.firebase_auth_api.x4_2;
import com.google.android.gms.internal.firebase_auth_api.x8_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.AesGcmKeyManager;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.q_2;
import io.flutter.plugin.platform.r_2;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import adconfig.ErrorInfo;
import adconfig.Flags;

import adload.LoadError;

import auth.AuthClient;

import bridge.KeyReply;
import bridge.ResultCallback;

import callbacks.Callbacks;

import channels.ChannelHolder;

import client.ClientLog;
import client.ErrorParcel;

import crashes.CrashController;
import crashes.SendJob;

import crypto.KeysetBuilder;

import errors.ErrorStatus;

import failures.Failures;

import formats.Format;

import identity.AuthorizationCallback;
import identity.Features;
import identity.IdentityApi;
import identity.IdentityClient;
import identity.IdentityService;
import identity.Parcels;
import identity.ServiceProxy;

import keys.KeyResponder;

import logging.AdLog;

import logs.ViewLog;

import mediation.LoadCallback;

import model.Spec;

import platformview.CreationRequest;
import platformview.ResizeRequest;
import platformview.TouchEvent;
import platformview.ViewRequestHandler;

import reporting.ReportConfig;

import results.SignInResult;

import runtime.Services;

import services.ServiceClient;

import settings.AppSettings;

import status.StatusCodes;

import support.Checks;
import support.ReplyAdapter;

import util.ReportUploader;

import validation.Rejections;

import work.InsertAdapter;
import work.MessageChannel;
import work.Preference;
import work.WorkCallback;

public final class TaggedHolder
        implements HtmlLoadListener, RemoteCall, FutureCallable, ca_2,
        zx, LoadCallback, of1, h91, d10,
        y90, t80, q0_2, OnSuccessListener, KeyResponder, io.flutter.plugin.platform.j_2,
        ViewRequestHandler, WorkCallback, SuccessContinuation {
    public static TaggedHolder shared;
    /**
     * Last helper returned by getStorageHelper; its first slot holds the name it was built for,
     * which is how a later call decides whether it can be reused.
     */
    public static TaggedHolder storageHelper;
    // Selects which role this holder plays; first and second are interpreted accordingly.
    public int kind;
    public Object first;
    public Object second;

    /**
     * Kind 16 leaves both slots null; any other kind copies from the template held in vd1.f0.
     * Arrays.copyOf fits the copied long array to exactly 10 entries: a longer template is cut and
     * a shorter one is padded with zeros.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.first = null;
                this.second = null;
                return;
            default:
                TaggedHolder template = vd1.f0;
                this.first = new qe1((qe1) template.first);
                this.second = Arrays.copyOf((long[]) template.second, 10);
                return;
        }
    }

    /**
     * Reuses the cached helper only when its name matches, so asking for "a" and then "b" builds
     * twice, and asking for "a" twice builds once. A helper is stored even when both keyset
     * attempts fail, in which case its keyset slot is null.
     */
    public static TaggedHolder getStorageHelper(Context context, String name) {
        TaggedHolder cached = storageHelper;
        if (cached == null || !((String) cached.first).equals(name)) {
            x8_2 keysetName = null;
            try {
                AeadConfig.register();
                keysetName = createStorageKeyset(context, name);
            } catch (GeneralSecurityException | IOException e2) {
                oo1.s("Exception encountered during crypto setup:\n", e2.getMessage(), "FirebearStorageCryptoHelper");
                // Only a GeneralSecurityException triggers the retry, which first deletes the
                // saved keyset so the second attempt starts over. An IOException is logged and not
                // retried.
                if (e2 instanceof GeneralSecurityException) {
                    context.getSharedPreferences("com.google.firebase.auth.api.crypto.".concat(name), Context.MODE_PRIVATE).edit().remove("StorageCryptoKeyset").apply();
                    try {
                        keysetName = createStorageKeyset(context, name);
                    } catch (GeneralSecurityException | IOException e4) {
                        oo1.s("Exception encountered during second attempt to crypto setup:\n", e4.getMessage(), "FirebearStorageCryptoHelper");
                    }
                }
            }
            // This constructor sets kind 23 and keeps the name in first and the keyset in second,
            // which is what the name check above reads.
            storageHelper = new TaggedHolder(name, keysetName, 23, false);
        }
        return storageHelper;
    }

    /**
     * Each name gets its own preference file and its own keystore alias, both built by appending
     * the name to a fixed prefix, and an AES-256-GCM template is used for new keys. The keyset is
     * saved under "StorageCryptoKeyset", the same key that getStorageHelper removes before it
     * retries.
     */
    public static x8_2 createStorageKeyset(Context context, String name) throws IOException, GeneralSecurityException {
        KeysetBuilder builder = new KeysetBuilder();
        String prefFileName = "com.google.firebase.auth.api.crypto.".concat(name);
        if (context != null) {
            builder.context = context;
            builder.keysetName = "StorageCryptoKeyset";
            builder.prefFileName = prefFileName;
            builder.keyTemplate = AesGcmKeyManager.aes256GcmTemplate();
            String masterKeyUri = "android-keystore://firebear_main_key_id_for_storage_crypto.".concat(name);
            // The URI is built from this same prefix, so the check holds for every name passed in.
            if (masterKeyUri.startsWith("android-keystore://")) {
                builder.masterKeyUri = masterKeyUri;
                return builder.build();
            }
            Checks.fail("key URI must start with android-keystore://");
        } else {
            // When Checks.fail returns, the method falls through and returns null.
            Checks.fail("need an Android context");
        }
        return null;
    }

    /**
     * The three-argument constructor takes second before first, so the spec lands in second and
     * its wrapped description in first.
     */
    public static TaggedHolder forBuilder(Spec spec) {
        return new TaggedHolder(0, spec, Specs.wrap(spec.describe()));
    }

    /**
     * Collections.unmodifiableMap returns read-only views over the live maps, so pairs added later
     * through putPair show up in a mapping that was already built.
     */
    public final da0 buildMapping() {
        return new da0(21, Collections.unmodifiableMap((HashMap) this.first), Collections.unmodifiableMap((HashMap) this.second));
    }

    /**
     * Needs setKeySize to have filled first and a variant to be in second. If either is missing,
     * the missing part is rejected and null is returned.
     */
    public final a6_2 buildParameters() {
        Integer keySize = (Integer) this.first;
        if (keySize != null) {
            if ((v4_2) this.second != null) {
                return new a6_2(keySize, (v4_2) this.second);
            }
            Rejections.reject("Variant is not set");
        } else {
            Rejections.reject("Key size is not set");
        }
        return null;
    }

    public final void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        // Only 16 and 32 pass; for example, 24 throws and stores nothing, so an earlier size is
        // kept.
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize));
        }
        this.first = keySize;
    }

    /**
     * Keeps a forward and a reverse map. Putting (A, v) and then (B, v) leaves both A and B mapped
     * to v going forward, while the reverse map holds only v to B.
     */
    public final void putPair(Enum key, Object value) {
        ((HashMap) this.first).put(key, value);
        ((HashMap) this.second).put(value, key);
    }

    /**
     * Expects the holder built from a Context, where first is the package name used in messages
     * and second is the "paid_storage_sp" preferences. Each write is committed synchronously.
     */
    public final void store(Object value, String key) {
        String appId = (String) this.first;
        SharedPreferences preferences = (SharedPreferences) this.second;
        stored: {
            boolean commit;
            if (value instanceof String) {
                commit = preferences.edit().putString(key, (String) value).commit();
            } else if (value instanceof Long) {
                commit = preferences.edit().putLong(key, (Long) value).commit();
            } else if (value instanceof Boolean) {
                commit = preferences.edit().putBoolean(key, (Boolean) value).commit();
            } else {
                // Any other type, such as a Double, is logged and reported. A null value fails
                // every instanceof test and then throws at getClass.
                if (!(value instanceof Integer)) {
                    Log.e("GpidLifecycleSPHandler", "Unexpected object class " + value.getClass() + " for app " + appId);
                    break stored;
                }
                commit = preferences.edit().putInt(key, (Integer) value).commit();
            }
            // A successful commit returns early; both a false commit and a broken-out unsupported
            // type fall to the error report below.
            if (commit) {
                return;
            }
        }
        // Reached on an unsupported type or when commit returns false.
        Checks.reportError("Failed to store " + key + " for app " + appId);
    }

    /**
     * Needs an ECDSA public key in first and a private value in second. It accepts the pair only
     * when the private scalar lies strictly between 0 and the group order, the curve is one of the
     * three NIST curves tested by hd1.b, and the point recomputed from the scalar equals the
     * stored public point. Each failed check rejects and returns null.
     */
    public final uj1 buildPrivateKey() {
        wj1 publicKey = (wj1) this.first;
        if (publicKey != null) {
            uo0 privateValue = (uo0) this.second;
            if (privateValue != null) {
                BigInteger secret = (BigInteger) privateValue.b;
                ECPoint publicPoint = publicKey.k0;
                sj1 parameters = publicKey.j0.b;
                BigInteger order = parameters.b.getOrder();
                if (secret.signum() > 0 && secret.compareTo(order) < 0) {
                    ECParameterSpec spec = parameters.b;
                    // The curve is compared against three fixed parameter sets; any other curve is
                    // rejected even when the scalar is in range.
                    if (!hd1.b(spec, hd1.a) && !hd1.b(spec, hd1.b) && !hd1.b(spec, hd1.c)) {
                        Rejections.reject("spec must be NIST P256, P384 or P521");
                        return null;
                    }
                    if (secret.signum() == 1) {
                        if (secret.compareTo(spec.getOrder()) < 0) {
                            EllipticCurve curve = spec.getCurve();
                            ECPoint generator = spec.getGenerator();
                            hd1.a(generator, curve);
                            BigInteger coefficientA = spec.getCurve().getA();
                            BigInteger modulus = hd1.c(curve);
                            // Recompute the public point from the private scalar, bit by bit.
                            gd1 result = hd1.d(ECPoint.POINT_INFINITY, modulus);
                            // Starts a two-point ladder with the point at infinity and the
                            // generator, then walks the scalar's bits from the top down.
                            gd1 addend = hd1.d(generator, modulus);
                            // On every step both points are updated, whether or not the bit is
                            // set; the bit only decides which of the two points feeds which
                            // update.
                            for (int bitLength = secret.bitLength(); bitLength >= 0; bitLength--) {
                                if (secret.testBit(bitLength)) {
                                    result = hd1.f(result, addend, coefficientA, modulus);
                                    addend = hd1.e(addend, coefficientA, modulus);
                                } else {
                                    addend = hd1.f(result, addend, coefficientA, modulus);
                                    result = hd1.e(result, coefficientA, modulus);
                                }
                            }
                            ECPoint point;
                            // The result is in projective form (X, Y, Z). A zero Z means the point
                            // at infinity.
                            if (result.c.equals(BigInteger.ZERO)) {
                                point = ECPoint.POINT_INFINITY;
                            } else {
                                // Converts back to affine coordinates as x = X / Z² and y = Y / Z³
                                // modulo the field modulus. The single inverse of Z is reused for
                                // both coordinates.
                                BigInteger inverseZ = result.c.modInverse(modulus);
                                BigInteger inverseZSquared = inverseZ.multiply(inverseZ).mod(modulus);
                                BigInteger x = result.a;
                                point = new ECPoint(x.multiply(inverseZSquared).mod(modulus),
                                        result.b.multiply(inverseZSquared).mod(modulus).multiply(inverseZ).mod(modulus));
                            }
                            // Checks that the recomputed point lies on the curve before comparing
                            // it with the stored public point.
                            hd1.a(point, curve);
                            if (point.equals(publicPoint)) {
                                return new uj1((wj1) this.first, (uo0) this.second);
                            }
                            Rejections.reject("Invalid private value");
                            return null;
                        }
                        Rejections.reject("k must be smaller than the order of the generator");
                        return null;
                    }
                    Rejections.reject("k must be positive");
                    return null;
                }
                Rejections.reject("Invalid private value");
                return null;
            }
            Rejections.reject("Cannot build without a private value");
            return null;
        }
        Rejections.reject("Cannot build without a ecdsa public key");
        return null;
    }

    /**
     * The Handler is null when the holder was built without a listener, and then the event is
     * dropped. Otherwise the TaggedRunnable runs later on the handler's thread.
     */
    public final void post(pr event) {
        Handler handler = (Handler) this.first;
        if (handler != null) {
            handler.post(new TaggedRunnable(8, this, event));
        }
    }

    /**
     * Removal is committed synchronously, and a false result is reported.
     */
    public final void remove(String key) {
        if (!((SharedPreferences) this.second).edit().remove(key).commit()) {
            String appId = (String) this.first;
            Checks.reportError("Failed to remove " + key + " for app " + appId);
        }
    }

    /**
     * Sets the flag f0 on the object reached through the first slot's k0 field.
     */
    @Override
    public final void setHierarchySync(boolean enabled) {
        ((r_2) ((r_2) this.first).k0.b).f0 = enabled;
    }

    /**
     * Sends the authorization request to the identity service. It writes the callback binder, the
     * request and the feature to one parcel and transacts with code 1. The writes stay in this
     * order so the receiving side can read them back in the same order. The callback finishes the
     * TaskCompletionSource given as the completion argument.
     */
    @Override
    public final void accept(Object client, Object completion) {
        IdentityApi api = (IdentityApi) this.first;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completion;
        ServiceClient serviceClient = (IdentityClient) client;
        AuthorizationCallback callback = new AuthorizationCallback(api, taskCompletionSource);
        ServiceProxy proxy = (IdentityService) serviceClient.getService();
        AuthorizationRequest request = (AuthorizationRequest) this.second;
        Feature feature = Features.defaultFeature();
        Parcel parcel = proxy.obtainData();
        parcel.writeStrongBinder(callback);
        Parcels.writeParcelable(parcel, request);
        Parcels.writeParcelable(parcel, feature);
        proxy.transact(parcel, 1);
    }

    @Override
    public final void b(rp0 timestampAdjuster, p2_2 output, ga idGenerator) {
    }

    /**
     * Any Throwable from q() is wrapped in rq0 and caught by the outer handler. That handler logs
     * it and rethrows the original cause inside x90, so callers only see x90.
     */
    @Override
    public final void c(boolean z, Context context, e70 e70Var) throws x90 {
        try {
            wq0 adapter = (wq0) ((qi0) this.first).b;
            adapter.b(z);
            try {
                adapter.a.q();
                return;
            } catch (Throwable e2) {
                throw new rq0(e2);
            }
        } catch (rq0 e2) {
            AdLog.warn("Cannot show rewarded video.", e2);
            throw new x90(e2.getCause());
        }
    }

    /**
     * Wraps the inner result with the byte array in second and that array's length.
     */
    @Override
    public final hg1 zza_4() {
        hg1 inner = ((of1) this.first).zza_4();
        byte[] bArr = (byte[]) this.second;
        return new uz(new pd1(bArr), bArr.length, inner);
    }

    /**
     * The compareAndSet lets only the first caller move NOT_RUN to STARTED and run the wrapped
     * callable. Every later or concurrent caller gets the shared ImmediateFuture, or a new one
     * when INSTANCE is null.
     */
    @Override
    public final ListenableFuture call() throws ExecutionException {
        AtomicReference task = (RunOnceTask) this.first;
        if (task.compareAndSet(RunState.NOT_RUN, RunState.STARTED)) {
            return ((FutureCallable) this.second).call();
        }
        ImmediateFuture immediate = ImmediateFuture.INSTANCE;
        return immediate != null ? immediate : new ImmediateFuture();
    }

    /**
     * Passes the same bridge to both slots so each of them holds it.
     */
    @Override
    public final void d(io.flutter.view.n_2 bridge) {
        ((r_2) this.first).W.a = bridge;
        ((q_2) this.second).V.a = bridge;
    }

    /**
     * Routing rule shared by the per-view methods below: when the second slot's f finds the id,
     * the call goes to its e0; otherwise it goes to the first slot's k0.
     */
    @Override
    public final void update(int viewId, int direction) {
        q_2 controller = (q_2) this.second;
        if (controller.f(viewId) != null) {
            controller.e0.update(viewId, direction);
            return;
        } else {
            ((r_2) this.first).k0.update(viewId, direction);
            return;
        }
    }

    /**
     * Looks up the id in the second slot first and asks the first slot only when that lookup
     * returns null.
     */
    @Override
    public final View f(int viewId) {
        q_2 controller = (q_2) this.second;
        if (controller.f(viewId) != null) {
            return controller.f(viewId);
        }
        return ((r_2) this.first).f(viewId);
    }

    /**
     * An id that the second slot does not hold is forwarded to the first slot's k0 along with the
     * callback.
     */
    @Override
    public final void changeSize(ResizeRequest request, ResultCallback callback) {
        q_2 controller = (q_2) this.second;
        if (controller.f(request.viewId) != null) {
        } else {
            ((r_2) this.first).k0.changeSize(request, callback);
        }
    }

    /**
     * Routed by the event's view id under the same rule as update.
     */
    @Override
    public final void dispatchTouch(TouchEvent touchEvent) {
        q_2 controller = (q_2) this.second;
        if (controller.f(touchEvent.viewId) != null) {
            controller.e0.dispatchTouch(touchEvent);
        } else {
            ((r_2) this.first).k0.dispatchTouch(touchEvent);
        }
    }

    /**
     * If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
     * block rolls the insert back. The finally block also ends the transaction on every path.
     */
    public final void runInTransaction(Preference preference) {
        RoomDatabase database = (WorkDatabase_Impl) this.first;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((InsertAdapter) this.second).insert(preference);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns null both when no row has the key and when the row's long_value is null. For
     * example, a stored 42 returns 42.
     */
    public final Long getLongValue(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, key);
        RoomDatabase database = (WorkDatabase_Impl) this.first;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            // The cursor is closed and the pooled query is released even when reading throws, so
            // neither is leaked.
            cursor.close();
            query.release();
        }
    }

    /**
     * Always delegates to the first slot's k0; this call does not look at the second slot.
     */
    @Override
    public final long createWithTexture(CreationRequest request) {
        return ((r_2) this.first).k0.createWithTexture(request);
    }

    /**
     * Logs the failure and then passes the error to the callback in three calls: the parcel, then
     * the code with the message, then the code alone. A RemoteException from any of them skips the
     * remaining calls and is logged.
     */
    @Override
    public final void onLoadFailed(LoadError error) {
        int code = error.code;
        try {
            String canonicalName = ((os) this.second).a.getClass().getCanonicalName();
            String message = error.message;
            AdLog.info(canonicalName + "failed to load mediation ad: ErrorCode = " + code + ". ErrorMessage = " + message
                    + ". ErrorDomain = " + error.domain);
            gs callback = (gs) this.first;
            callback.c1(error.toParcel());
            callback.X3(code, message);
            callback.zzg(code);
        } catch (RemoteException e2) {
            AdLog.error("", e2);
        }
    }

    @Override
    public final void move(int viewId, double top, double left) {
        q_2 controller = (q_2) this.second;
        if (controller.f(viewId) != null) {
        } else {
            ((r_2) this.first).k0.move(viewId, top, left);
        }
    }

    /**
     * Returns false for ids held by the second slot; other ids are answered by the first slot.
     */
    @Override
    public final boolean l(int viewId) {
        q_2 controller = (q_2) this.second;
        if (controller.f(viewId) != null) {
            return false;
        }
        return ((r_2) this.first).l(viewId);
    }

    @Override
    public final void createWithLayer(CreationRequest request) {
        ((r_2) this.first).k0.createWithLayer(request);
    }

    /**
     * Kind 9 runs a k40 task for the listener on the xx.f executor before passing the throwable
     * on. Every other kind sends an ErrorParcel to the service in second. That parcel uses the
     * throwable's own message unless yy.q reports it, in which case the message from l31.h is
     * used. A RemoteException is logged, not rethrown.
     */
    @Override
    public final void n(Throwable th) {
        switch (this.kind) {
            case 9:
                l50 listener = (l50) this.second;
                Objects.requireNonNull(listener);
                xx.f.execute(new k40(listener, 1));
                ((p8_2) this.first).n(th);
                return;
            default:
                try {
                    zu service = (zu) this.second;
                    ErrorInfo errorInfo = l31.h(th);
                    service.g0(new ErrorParcel(errorInfo.code, yy.q(th.getMessage()) ? errorInfo.message : th.getMessage()));
                    return;
                } catch (RemoteException e2) {
                    ClientLog.warn("Service can't call client", e2);
                    return;
                }
        }
    }

    /**
     * Signs in again only when both response strings are non-empty. The expiry is computed from
     * the first string, and the token is built with type "Bearer". Otherwise the completion object
     * in first receives the INTERNAL_SUCCESS_SIGN_OUT status.
     */
    @Override
    public final void o(j0 j0Var) {
        AuthClient client = (AuthClient) this.second;
        o2_2 response = (o2_2) j0Var;
        if (!TextUtils.isEmpty(response.a) && !TextUtils.isEmpty(response.b)) {
            long expiresIn = x4_2.i(response.a);
            ((x8_2) client.api).C(new q1_2(response.b, response.a, Long.valueOf(expiresIn), "Bearer"), null, null, Boolean.FALSE, null, (com.google.android.gms.internal.firebase_auth_api.c0_2) this.first, this);
            return;
        }
        ((com.google.android.gms.internal.firebase_auth_api.c0_2) this.first).b(StatusCodes.forCode("INTERNAL_SUCCESS_SIGN_OUT"));
    }

    /**
     * Actions other than down and up are answered false at once and nothing is sent.
     */
    @Override
    public final void onKeyEvent(KeyEvent keyEvent, Callbacks callback) {
        int action = keyEvent.getAction();
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.complete(false);
            return;
        }
        Character character = ((x9_2) this.second).a(keyEvent.getUnicodeChar());
        // keyUp is 0 for ACTION_DOWN and 1 for ACTION_UP, and it picks "keydown" or "keyup" below.
        int keyUp = action == KeyEvent.ACTION_DOWN ? 0 : 1;
        ChannelHolder holder = (ChannelHolder) this.first;
        KeyReply reply = new KeyReply(callback, 8);
        MessageChannel channel = (MessageChannel) holder.channel;
        HashMap map = new HashMap<>();
        map.put("type", keyUp != 0 ? "keyup" : "keydown");
        map.put("keymap", "android");
        map.put("flags", keyEvent.getFlags());
        // getUnicodeChar(0) reads the character with no meta state applied, while codePoint uses
        // the event's own modifiers. For example, shift+a gives a plain code point of 'a' and a
        // code point of 'A'.
        map.put("plainCodePoint", keyEvent.getUnicodeChar(0));
        map.put("codePoint", keyEvent.getUnicodeChar());
        map.put("keyCode", keyEvent.getKeyCode());
        map.put("scanCode", keyEvent.getScanCode());
        map.put("metaState", keyEvent.getMetaState());
        map.put("character", character.toString());
        map.put("source", keyEvent.getSource());
        map.put("deviceId", keyEvent.getDeviceId());
        map.put("repeatCount", keyEvent.getRepeatCount());
        // The reply from the other side reaches the callback through KeyReply.
        channel.send(map, new ReplyAdapter(reply, 8));
    }

    /**
     * Routed by view id under the same rule as update.
     */
    @Override
    public final void blur(int viewId) {
        q_2 controller = (q_2) this.second;
        if (controller.f(viewId) != null) {
            controller.e0.blur(viewId);
        } else {
            ((r_2) this.first).k0.blur(viewId);
        }
    }

    /**
     * Calls r on the first slot and then on the second.
     */
    @Override
    public final void r() {
        ((r_2) this.first).r();
        ((q_2) this.second).r();
    }

    /**
     * Routed by view id under the same rule as update.
     */
    @Override
    public final void release(int viewId) {
        q_2 controller = (q_2) this.second;
        if (controller.f(viewId) != null) {
            controller.e0.release(viewId);
        } else {
            ((r_2) this.first).k0.release(viewId);
        }
    }

    /**
     * Uses the 4-byte buffer made by the ea_2 constructor. Each entry is read as 4 bytes: a 16-bit
     * number, 3 skipped bits, then 13 bits.
     */
    @Override
    public final void t(il0 data) {
        ea_2 reader = (ea_2) this.second;
        if (data.K() == 0 && (data.K() & 0x80) != 0) {
            data.G(6);
            // The number of entries is the remaining byte count divided by 4. For example, 12
            // bytes give 3 entries, and any bytes left over are not read.
            int count = data.B() / 4;
            for (int index = 0; index < count; index++) {
                el0 bits = (el0) this.first;
                data.H(bits.a, 0, 4);
                bits.d(0);
                int programNumber = bits.h(16);
                bits.f(3);
                // An entry with number 0 has its 13 bits skipped, while any other entry registers
                // a new section under its 13-bit id. An id that is already present keeps its
                // existing section.
                if (programNumber == 0) {
                    bits.f(13);
                } else {
                    int pid = bits.h(13);
                    if (reader.f.get(pid) == null) {
                        da_2 section = new da_2(new com.google.android.gms.internal.ads.t_2(reader, pid));
                        reader.f.put(pid, section);
                    }
                }
            }
            // Key 0 is removed after the loop, whatever the entries held.
            reader.f.remove(0);
        }
    }

    /**
     * Kind 3 reports the wrapped callable's text; other kinds use Object's default.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 3:
                return ((FutureCallable) this.second).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Returns false when the second slot has no FlutterJNI.
     */
    @Override
    public final boolean u() {
        FlutterJNI flutterJNI = ((q_2) this.second).e;
        if (flutterJNI != null) {
            return flutterJNI.IsSurfaceControlEnabled();
        }
        return false;
    }

    /**
     * Finds the factory by view type in the registry map and decodes params with that factory's
     * codec when params are present; otherwise it passes null args. The view is stored under its
     * id only when getView returns non-null, and an unregistered type goes to Failures.raise.
     */
    @Override
    public final void create(CreationRequest request) {
        q_2 controller = (q_2) ((q_2) this.second).e0.b;
        io.flutter.plugin.platform.n_2 registry = controller.a;
        String viewType = request.viewType;
        int viewId = request.viewId;
        ViewFactory factory = (ViewFactory) ((HashMap) registry.b).get(viewType);
        if (factory != null) {
            ByteBuffer params = request.params;
            Object args = params != null ? factory.codec.decode(params) : null;
            io.flutter.plugin.platform.f platformView = factory.create(controller.c, args);
            View view = platformView.getView();
            if (view != null) {
                view.setLayoutDirection(request.direction);
                controller.W.put(viewId, platformView);
            } else {
                ViewLog.error("PlatformView#getView() returned null, but an Android view reference was expected.");
            }
        } else {
            Failures.raise(viewType, "Trying to create a platform view of unregistered type: ");
        }
    }

    /**
     * Ignores the loaded HTML arguments. It only sends a "validatorHtmlLoaded" message carrying
     * the id taken from the params map in second.
     */
    @Override
    public final void onHtmlLoaded(String str, int i, String str2, boolean z) {
        rb0 validator = (rb0) this.first;
        Map params = (Map) this.second;
        HashMap map = new HashMap<>();
        map.put("messageType", "validatorHtmlLoaded");
        map.put("id", (String) params.get("id"));
        validator.b.d(map);
    }

    /**
     * A null settings result completes with null and sends nothing. Otherwise it returns a task
     * that finishes when both the pending reports and the upload have finished. The session id
     * from first is passed only when the job's includeSessionId is set; otherwise null is passed.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object result) {
        AppSettings settings = (AppSettings) result;
        SendJob job = (SendJob) this.second;
        String sessionId = null;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        CrashController controller = job.controller;
        if (job.includeSessionId) {
            sessionId = (String) this.first;
        }
        ReportUploader uploader = controller.uploader;
        ReportConfig config = controller.transport.config;
        return Tasks.whenAll(CrashController.pendingReports(controller), uploader.upload(sessionId, config));
    }

    /**
     * This constructor takes second before first, the reverse of the other constructors. forBuilder
     * relies on this to put the spec in second.
     */
    public TaggedHolder(int kind, Object second, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Completes the task source in first before refreshing with the context in second.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object value) {
        SignInResult result = (SignInResult) value;
        ((TaskCompletionSource) this.first).setResult(result);
        Callbacks.refresh((Context) this.second);
    }

    /**
     * Kind 22. The callbacks argument is only checked for null and is not kept.
     */
    public TaggedHolder(Callbacks callbacks, TaskCompletionSource taskCompletionSource, Context context) {
        this.kind = 22;
        this.first = taskCompletionSource;
        this.second = context;
        Objects.requireNonNull(callbacks);
    }

    /**
     * Kind 14, the form that store and remove expect: first is the package name and second is the
     * private "paid_storage_sp" preferences.
     */
    public TaggedHolder(Context context) {
        this.kind = 14;
        this.first = context.getPackageName();
        this.second = context.getSharedPreferences("paid_storage_sp", Context.MODE_PRIVATE);
    }

    /**
     * The handler is kept only when the listener is non-null. requireNonNull throws early if the
     * handler is null while a listener is given.
     */
    public TaggedHolder(Handler handler, ht1 listener) {
        this.kind = 4;
        if (listener != null) {
            Objects.requireNonNull(handler);
        } else {
            handler = null;
        }
        this.first = handler;
        this.second = listener;
    }

    /**
     * Kind 5. The 4-byte buffer in first is reused by t for every entry it reads.
     */
    public TaggedHolder(ea_2 reader) {
        this.kind = 5;
        this.second = reader;
        this.first = new el0(new byte[4], 4);
    }

    /**
     * Kind 9, used by both n and zzb. The listener must be non-null.
     */
    public TaggedHolder(l50 listener, p8_2 callback) {
        this.kind = 9;
        this.first = callback;
        Objects.requireNonNull(listener);
        this.second = listener;
    }

    /**
     * Kind 29. A null keysetName goes to Checks.fail and then to throw null, which throws a
     * NullPointerException. first holds an Editor for the default preferences when prefFileName is
     * null, and for the named private file otherwise.
     */
    public TaggedHolder(Context context, String keysetName, String prefFileName) {
        this.kind = 29;
        if (keysetName == null) {
            Checks.fail("keysetName cannot be null");
            throw null;
        }
        this.second = keysetName;
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            this.first = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            this.first = applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        }
    }

    /**
     * Kind 1. The values array must be non-null and is stored by reference.
     */
    public TaggedHolder(String[] values, Format format) {
        this.kind = 1;
        this.second = format;
        Objects.requireNonNull(values);
        this.first = values;
    }

    /**
     * The object after kind is not kept.
     */
    public TaggedHolder(int kind, Object obj, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Unpacks the ur0 event in first and hands its two fields, plus the throwable in second, to
     * the listener.
     */
    @Override
    public final void zza_5(Object obj) {
        yr0 listener = (yr0) obj;
        ur0 event = (ur0) this.first;
        listener.f((vr0) event.a, event.b, (Throwable) this.second);
    }

    /**
     * Sets only kind; both slots stay null and the marker is not kept.
     */
    public TaggedHolder(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * Reports the engine error to the first slot before calling y on the second.
     */
    @Override
    public final void zza_6() {
        ClientLog.debug("callJs > getEngine: Promise rejected");
        ErrorStatus error = new ErrorStatus(1, "Unable to obtain a JavascriptEngine.");
        ((yx) this.first).c(error);
        ((ir) this.second).y();
    }

    /**
     * Unlike the three-argument constructor, the order here matches the fields; getStorageHelper
     * builds through this one.
     */
    public TaggedHolder(Object first, Object second, int kind, boolean marker) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Turns the code string into a Status and passes it to the completion object in first.
     */
    @Override
    public final void zza_2(String code) {
        Status status = StatusCodes.forCode(code);
        ((com.google.android.gms.internal.firebase_auth_api.c0_2) this.first).b(status);
    }

    /**
     * Kind 24, the form onKeyEvent expects: first is the channel holder and second a fresh x9_2.
     */
    public TaggedHolder(ChannelHolder holder) {
        this.kind = 24;
        this.second = new x9_2();
        this.first = holder;
    }

    /**
     * Kind 27, the form runInTransaction and getLongValue expect; the insert adapter in second is
     * bound to the same database.
     */
    public TaggedHolder(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 27;
        this.first = workDatabase_Impl;
        this.second = new InsertAdapter(workDatabase_Impl, 1);
    }

    @Override
    public final eq0 zzb() {
        return (eq0) this.second;
    }

    /**
     * Kind 9 runs the k40 task and then forwards the result, as n does for errors. Other kinds
     * send the file descriptor to the service in second. When flag S2 is on, they call u1 with the
     * request, first stamping the request bundle with the current clock time if T2 is also on and
     * the bundle exists. When S2 is off, they call G2 with the descriptor alone.
     */
    @Override
    public final void zzb(Object value) {
        switch (this.kind) {
            case 9:
                {
                    l50 listener = (l50) this.second;
                    f50 result = (f50) value;
                    Objects.requireNonNull(listener);
                    xx.f.execute(new k40(listener, 1));
                    ((p8_2) this.first).zzb(result);
                    return;
                }
            default:
                {
                    zu service = (zu) this.second;
                    cv request = (cv) this.first;
                    ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) value;
                    try {
                        ql streamFlag = vl.S2;
                        Flags flags = Flags.INSTANCE;
                        if ((Boolean) flags.values.get(streamFlag)) {
                            ql timingFlag = vl.T2;
                            if ((Boolean) flags.values.get(timingFlag)) {
                                BaseBundle baseBundle = request.a0;
                                if (baseBundle != null) {
                                    // The stamp goes in before u1 is called, so the time is
                                    // recorded ahead of the binder call.
                                    baseBundle.putLong("binder-call-start", Services.INSTANCE.clock.millis());
                                }
                            }
                            service.u1(parcelFileDescriptor, request);
                        } else {
                            service.G2(parcelFileDescriptor);
                        }
                    } catch (RemoteException e2) {
                        // A RemoteException from either call is logged and not rethrown.
                        ClientLog.warn("Service can't call client", e2);
                    }
                    return;
                }
        }
    }
}
