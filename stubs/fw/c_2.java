// Stands in for BidMachine's IAB logger (BidMachine SDK, not served): it writes to the Android log.
package fw;

import android.util.Log;

public final class c_2 {
    private c_2() {
    }

    public static void a(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
