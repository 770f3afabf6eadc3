// Stand-in for the crypto library's elliptic-curve helpers; hands on to Tink's EllipticCurvesUtil where it can.
package com.google.android.gms.internal.ads;

import com.google.crypto.tink.internal.EllipticCurvesUtil;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import validation.Rejections;

public final class hd1 {
    public static final ECParameterSpec a = EllipticCurvesUtil.NIST_P256_PARAMS;
    public static final ECParameterSpec b = EllipticCurvesUtil.NIST_P384_PARAMS;
    public static final ECParameterSpec c = EllipticCurvesUtil.NIST_P521_PARAMS;
    private static final gd1 INFINITY = new gd1(BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO);

    private hd1() {}

    /** Whether both specs have the same curve, generator, order and cofactor. */
    public static boolean b(ECParameterSpec x, ECParameterSpec y) {
        return EllipticCurvesUtil.isSameEcParameterSpec(x, y);
    }

    /** Rejects a point that is not on the curve. */
    public static void a(ECPoint point, EllipticCurve curve) {
        try {
            EllipticCurvesUtil.checkPointOnCurve(point, curve);
        } catch (GeneralSecurityException e) {
            // Tink's EllipticCurvesUtil.checkPointOnCurve throws GeneralSecurityException for a
            // point off the curve, but here that exception is caught and only its message goes to
            // Rejections.reject.
            Rejections.reject(e.getMessage());
        }
    }

    /** The prime modulus of the curve's field. */
    public static BigInteger c(EllipticCurve curve) {
        try {
            return EllipticCurvesUtil.getModulus(curve);
        } catch (GeneralSecurityException e) {
            // Tink's getModulus throws GeneralSecurityException when the curve's field is not a
            // prime field, but here the message goes to Rejections.reject and null is returned if
            // that call returns.
            Rejections.reject(e.getMessage());
            return null;
        }
    }

    public static gd1 d(ECPoint point, BigInteger p) {
        return point.equals(ECPoint.POINT_INFINITY) ? INFINITY : new gd1(point.getAffineX(), point.getAffineY(), BigInteger.ONE);
    }

    /** 2P for curve coefficient a. */
    public static gd1 e(gd1 q, BigInteger a, BigInteger p) {
        if (q.c.signum() == 0 || q.b.signum() == 0) {
            return INFINITY;
        }
        BigInteger yy = q.b.multiply(q.b).mod(p);
        BigInteger zz = q.c.multiply(q.c).mod(p);
        BigInteger s = q.a.multiply(yy).shiftLeft(2).mod(p);
        BigInteger m = q.a.multiply(q.a).multiply(BigInteger.valueOf(3)).add(a.multiply(zz).multiply(zz)).mod(p);
        BigInteger x = m.multiply(m).subtract(s.shiftLeft(1)).mod(p);
        BigInteger y = m.multiply(s.subtract(x)).subtract(yy.multiply(yy).shiftLeft(3)).mod(p);
        return new gd1(x, y, q.b.multiply(q.c).shiftLeft(1).mod(p));
    }

    /** P + Q for curve coefficient a. */
    public static gd1 f(gd1 q1, gd1 q2, BigInteger a, BigInteger p) {
        if (q1.c.signum() == 0) {
            return q2;
        }
        if (q2.c.signum() == 0) {
            return q1;
        }
        BigInteger z1z1 = q1.c.multiply(q1.c).mod(p);
        BigInteger z2z2 = q2.c.multiply(q2.c).mod(p);
        BigInteger u1 = q1.a.multiply(z2z2).mod(p);
        BigInteger u2 = q2.a.multiply(z1z1).mod(p);
        BigInteger s1 = q1.b.multiply(z2z2).multiply(q2.c).mod(p);
        BigInteger s2 = q2.b.multiply(z1z1).multiply(q1.c).mod(p);
        if (u1.equals(u2)) {
            return s1.equals(s2) ? e(q1, a, p) : INFINITY;
        }
        BigInteger h = u2.subtract(u1).mod(p);
        BigInteger r = s2.subtract(s1).mod(p);
        BigInteger hh = h.multiply(h).mod(p);
        BigInteger hhh = hh.multiply(h).mod(p);
        BigInteger v = u1.multiply(hh).mod(p);
        BigInteger x = r.multiply(r).subtract(hhh).subtract(v.shiftLeft(1)).mod(p);
        BigInteger y = r.multiply(v.subtract(x)).subtract(s1.multiply(hhh)).mod(p);
        return new gd1(x, y, h.multiply(q1.c).multiply(q2.c).mod(p));
    }
}
