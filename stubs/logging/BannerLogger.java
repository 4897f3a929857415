// Stands in for the VAST banner's logger of an ad SDK (not served): writes to the Android log.
package logging;

import android.util.Log;

public final class BannerLogger {
    private BannerLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
