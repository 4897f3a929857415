// Stands in for the MRAID renderer's logger of an ad SDK (not served): writes to the Android log.
package mraid;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public final class MraidLogger {
    private MraidLogger() {
    }

    public static void debug(String tag, Function0<?> message) {
        Log.d(tag, String.valueOf(message.invoke()));
    }

    public static void warning(String tag, Function0<?> message) {
        Log.w(tag, String.valueOf(message.invoke()));
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
