// Stands in for BidMachine's logger (BidMachine SDK, not served).
package core;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void error(Throwable throwable) {
        Log.e("BidMachine", String.valueOf(throwable), throwable);
    }
}
