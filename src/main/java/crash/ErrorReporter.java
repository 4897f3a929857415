package crash;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Turns a feature off once it has crashed, so it does not crash again. */
public final class ErrorReporter {
    private static final Set<Class<?>> DISABLED = Collections.synchronizedSet(new HashSet<>());

    private ErrorReporter() {
    }

    public static boolean isDisabled(Class<?> feature) {
        return DISABLED.contains(feature);
    }

    public static void report(Class<?> feature, Throwable error) {
        DISABLED.add(feature);
        Log.w("ErrorReporter", feature.getSimpleName() + " disabled after a failure", error);
    }
}
