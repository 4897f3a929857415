// Stands in for the GMA next-gen SDK's logger (ads_mobile_sdk, not served): c logs a warning.
package ads_mobile_sdk;

import android.util.Log;

public final class mt0 {
    private mt0() {
    }

    public static void c(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
