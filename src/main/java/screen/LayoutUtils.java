package screen;

import android.content.Context;
import android.content.res.Resources;

import app.util.DeviceUtils;

/**
 * Grid sizes of the drama lists.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * Columns of 180 dp covers that fit the screen width, never fewer than two.
     */
    public static int getSpanCount(Context context) {
        float widthDp = DeviceUtils.getScreenSize(context).x / Resources.getSystem().getDisplayMetrics().density;
        return Math.max((int) (widthDp / 180), 2);
    }
}
