package app.util;

import android.util.Log;

/**
 * Reports an error caught while setting up a view, so it is not lost.
 */
public final class ArrayHelper {
    private ArrayHelper() {
    }

    public static void report(Throwable error) {
        Log.e("ArrayHelper", "Caught error", error);
    }
}
