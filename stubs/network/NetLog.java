// Stands in for BidMachine's network logger (BidMachine SDK, not served).
package network;

import android.util.Log;

public final class NetLog {
    private static final String TAG = "BidMachineNetwork";

    private NetLog() {
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
