/*
 * Holds a zero constant and an Android version check.
 */
package app.holder;

import android.os.Build;

import app.core3.AppLogger;

public abstract class VersionCheck {
    /**
     * It is assigned in the static block rather than inline, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        String key = AppLogger.decodeKey;
    }

    // Android 11 = API 30 (Build.VERSION_CODES.R)
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
