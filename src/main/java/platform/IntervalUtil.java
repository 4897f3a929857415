package platform;

import android.os.Build;

/**
 * The platform version the media code branches on.
 */
public final class IntervalUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private IntervalUtil() {
    }
}
