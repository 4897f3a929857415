// Stands in for the GMA next-gen SDK's answers to an ad's calendar-event dialog (ads_mobile_sdk, not served):
// without the SDK there is no ad to answer, so a button only closes the dialog.
package ads_mobile_sdk;

import android.app.Activity;
import android.content.DialogInterface;

public final class fp1 {
    private fp1() {
    }

    public static void a(ip1 handler, lw0 webView, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void a(ip1 handler, String first, String second, String text, Activity activity, lw0 webView,
            DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
