/*
 * Makes read-only snapshots of description maps.
 */
package app.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Specs {
    private Specs() {}

    /** A read-only snapshot of a description. */
    public static Object wrap(Map<String, ?> description) {
        // Copying first keeps later changes to the caller's map out of the snapshot, and
        // LinkedHashMap keeps its key order.
        return Collections.unmodifiableMap(new LinkedHashMap<>(description));
    }
}
