// Stand-in for BidMachine's IAB MRAID logger (BidMachine SDK, not served): writes the line to the debug log.
package ad.mraid;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }
}
