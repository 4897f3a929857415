package app.media.common;

import androidx.media3.common.util.Util;

/**
 * Facts about the device that media parsing reports with.
 */
public final class MediaUtil {
    public static final String INFO = Util.DEVICE_DEBUG_INFO;

    private MediaUtil() {
    }
}
