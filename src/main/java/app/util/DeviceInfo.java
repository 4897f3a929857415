package app.util;

import android.os.Build;

/**
 * The platform version the player code branches on.
 */
public final class DeviceInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}
