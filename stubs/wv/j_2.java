// Stands in for BidMachine's main-thread executor holder (BidMachine SDK, not served).
package wv;

import android.os.Handler;
import android.os.Looper;

public final class j_2 {
    public static final Handler b = new Handler(Looper.getMainLooper());

    private j_2() {
    }
}
