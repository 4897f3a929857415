// Stands in for BidMachine's privacy sheet (BidMachine SDK, not served): no sheet is shown here.
package app.events2;

import android.content.Context;

import admodel.FailureInfo;
import adevents.BrokenCreativeEvent;
import failures.AdFailure;

public final class PrivacySheetLauncher {
    private PrivacySheetLauncher() {
    }

    public static void showPrivacySheet(Context context, Object params) {
    }

    public static void open(Context context, Object params) {
        showPrivacySheet(context, params);
    }

    /** An adapter's failure as the ad's listener is told it; with none, the given default. */
    public static AdFailure toFailure(FailureInfo error, AdFailure fallback) {
        if (error == null) {
            return fallback;
        }
        return new AdFailure(error.code, error.description);
    }

    /** What the ad process callback is told of a broken creative: its reason. */
    public static Object toParams(BrokenCreativeEvent event) {
        return event.reason;
    }
}
