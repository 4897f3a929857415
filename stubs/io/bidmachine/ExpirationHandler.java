// Stand-in for BidMachine's expiration timer (the BidMachine SDK is not served here).
package io.bidmachine;

import android.os.Handler;
import android.os.Looper;

/** Tells its listener once the given time (ms) has passed since start, unless stopped first. */
public final class ExpirationHandler {

    public interface Listener {
        void onExpired();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long expirationTime;
    private final Runnable expire;

    public ExpirationHandler(long expirationTime, Listener listener) {
        this.expirationTime = expirationTime;
        this.expire = listener::onExpired;
    }

    public void start() {
        if (expirationTime > 0) {
            handler.postDelayed(expire, expirationTime);
        }
    }

    public void stop() {
        handler.removeCallbacks(expire);
    }
}
