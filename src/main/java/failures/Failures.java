/*
 * A static helper that unconditionally throws and never returns to its caller.
 */
package failures;

public final class Failures {
    /** Throws IllegalStateException(prefix + value). */
    public static void raise(String value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }
}
