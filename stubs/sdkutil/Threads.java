// Stands in for BidMachine's thread utilities (the BidMachine SDK is not served).
package sdkutil;

import android.os.Handler;
import android.util.Log;

public final class Threads {
    private Threads() {
    }

    public static void post(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    public static void logError(Throwable throwable) {
        Log.e("BidMachine", "error", throwable);
    }
}
