package app.viewtree;

import android.view.WindowInsetsController;

/** Window insets settings of API 30 and later. */
public final class InsetsHelper {

    private InsetsHelper() {
    }

    /** Hidden system bars come back for a while when the user swipes from the edge. */
    public static void applyBarsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
