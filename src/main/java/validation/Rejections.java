/*
 * A holder, never instantiated, for raising security rejections.
 */
package validation;

import java.security.GeneralSecurityException;

public final class Rejections {
    private Rejections() {}

    /** Throws GeneralSecurityException(message), though the signature does not declare it. */
    public static void reject(String message) {
        // T is fixed to RuntimeException so no throws clause is needed; erasure makes raise's cast
        // a no-op, so the checked exception passes through unchanged, and Java callers must catch
        // Exception or Throwable to catch it.
        Rejections.<RuntimeException>raise(new GeneralSecurityException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void raise(Throwable t) throws T {
        throw (T) t;
    }
}
