// Stands in for BidMachine's main-thread dispatcher (BidMachine SDK, not served).
package core;

import android.os.Handler;
import android.os.Looper;

public final class Dispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Dispatcher() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
