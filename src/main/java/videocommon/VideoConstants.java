package videocommon;

import android.os.Build;

/** Constants of the video player code; value is the SDK level it reads before version checks. */
public final class VideoConstants {
    public static final int value = Build.VERSION.SDK_INT;

    private VideoConstants() {
    }
}
