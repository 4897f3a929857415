package app.units;

import android.content.res.Resources;

/**
 * Converts pixels of this display to density-independent pixels.
 */
public final class Units {
    private Units() {
    }

    public static float toDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float toDp(long px) {
        return toDp((float) px);
    }
}
