// Stands in for the GMA next-gen SDK's debug-menu dialog (ads_mobile_sdk, not served): choices and cancel only close it.
package ads_mobile_sdk;

import android.content.DialogInterface;

public class of0 {
    public static void a(of0 menu, String choice, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void b(of0 menu, DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
