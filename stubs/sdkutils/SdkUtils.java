/* Stands in for BidMachine's SDK utilities (BidMachine SDK, not served): logging and protobuf timestamps. */
package sdkutils;

import android.util.Log;

import com.google.protobuf.Timestamp;

public final class SdkUtils {
    private SdkUtils() {
    }

    public static void log(String tag, String format, boolean error, Object... args) {
        String message = args.length == 0 ? format : String.format(format, args);
        if (error) {
            Log.e(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    /** Milliseconds since the epoch as a protobuf timestamp. */
    public static Timestamp toTimestamp(long millis) {
        return Timestamp.newBuilder().setSeconds(Math.floorDiv(millis, 1000L)).setNanos((int) Math.floorMod(millis, 1000L) * 1000000).build();
    }
}
