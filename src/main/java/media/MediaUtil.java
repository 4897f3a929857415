package media;

import android.os.Build;

/**
 * The device tag that media logs and requests carry.
 */
public final class MediaUtil {
    public static final String tag = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private MediaUtil() {
    }
}
