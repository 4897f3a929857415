// Stand-in for the touch handler of a Google Mobile Ads next-gen SDK view (ads_mobile_sdk, not
// served): with no ad view shown, a touch is never consumed.
package ads_mobile_sdk;

import android.view.MotionEvent;
import android.view.View;

public final class r00_2 {
    private r00_2() {
    }

    public static boolean a(lv2 target, View view, MotionEvent event) {
        return false;
    }
}
