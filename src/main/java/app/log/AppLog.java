/*
 * Static debug and warning calls pass their message and arguments to the logger on one shared
 * instance, and do nothing while that field is null.
 */
package app.log;

import com.fyber.inneractive.sdk.ignite.k_2;

public final class AppLog {

    public static final AppLog INSTANCE = new AppLog();

    public k_2 logger;

    public static void debug(String message, Object... objects) {
        // The field is read once so the null check and the call use the same reference.
        k_2 current = INSTANCE.logger;
        if (current != null) {
            current.d(message, objects);
        }
    }

    public static void warn(String message, Object... objects) {
        k_2 current = INSTANCE.logger;
        if (current != null) {
            current.w(message, objects);
        }
    }
}
