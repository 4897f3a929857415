// Stands in for BidMachine's privacy sheet (BidMachine SDK, not served): no sheet is shown here.
package app.events2;

import android.content.Context;

public final class PrivacySheetLauncher {
    private PrivacySheetLauncher() {
    }

    public static void showPrivacySheet(Context context, Object params) {
    }

    public static void open(Context context, Object params) {
        showPrivacySheet(context, params);
    }
}
