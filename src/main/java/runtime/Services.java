/*
 * One shared instance whose clock reads the current instant in UTC.
 */
package runtime;

import java.time.Clock;

/** Process-wide services. */
public final class Services {
    public static final Services INSTANCE = new Services();

    public final Clock clock = Clock.systemUTC();
}
