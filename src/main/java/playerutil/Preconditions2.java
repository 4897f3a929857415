package playerutil;

import android.util.Log;

/** Logging of the player's recoverable errors. */
public abstract class Preconditions2 {

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
