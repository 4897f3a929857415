/*
 * Forwards debug and warning messages with their arguments to the shared INSTANCE's logger field,
 * through its d and w methods, and drops them while that field is null.
 */
package app.logging;

import com.fyber.inneractive.sdk.ignite.k_2;

public final class AppLogger {

    public static final AppLogger INSTANCE = new AppLogger();

    public k_2 logger;

    public static void debug(String message, Object... args) {
        k_2 target = INSTANCE.logger;
        if (target != null) {
            target.d(message, args);
        }
    }

    public static void warn(String message, Object... args) {
        k_2 target = INSTANCE.logger;
        if (target != null) {
            target.w(message, args);
        }
    }
}
