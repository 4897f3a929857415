// Stands in for the GMA next-gen SDK's answers to an ad's store-picture dialog (ads_mobile_sdk, not served):
// without the SDK there is no ad to answer, so a button only closes the dialog.
package ads_mobile_sdk;

import android.content.DialogInterface;

public final class kn1 {
    private kn1() {
    }

    public static void a(ln1 handler, lw0 webView, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void a(String first, String second, String text, Long firstValue, Long secondValue, ln1 handler,
            DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
