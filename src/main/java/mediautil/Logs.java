package mediautil;

import android.util.Log;

/** Tagged warnings of the media code. */
public final class Logs {
    private Logs() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
