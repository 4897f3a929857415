// Stands in for BidMachine's logger (BidMachine SDK, not served): it writes to the Android log.
package wv;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** Logs a message whose text is built when logged. */
    public static void d(Object message) {
        Log.d("BidMachine", String.valueOf(message));
    }
}
