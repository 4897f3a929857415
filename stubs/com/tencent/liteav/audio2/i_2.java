// Stand-in for an API 29 app-ops helper that the shrinker filed in the Tencent LiteAV package (not served).
package com.tencent.liteav.audio2;

import android.app.AppOpsManager;
import android.view.SurfaceControl;

public final class i_2 {
    private i_2() {
    }

    /** Mode of the draw-over-other-apps op for the package. */
    public static int a(AppOpsManager appOps, int uid, String packageName) {
        return appOps.unsafeCheckOpNoThrow("android:system_alert_window", uid, packageName);
    }

    /** Mode of the usage-stats op for the package. */
    public static int w(AppOpsManager appOps, int uid, String packageName) {
        return appOps.unsafeCheckOpNoThrow("android:get_usage_stats", uid, packageName);
    }

    /** A new, empty surface transaction. */
    public static SurfaceControl.Transaction o() {
        return new SurfaceControl.Transaction();
    }
}
