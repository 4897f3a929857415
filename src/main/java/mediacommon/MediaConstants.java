package mediacommon;

import android.os.Build;

/** Constants of the media player code; label is the SDK level it reads before version checks. */
public final class MediaConstants {
    public static final int label = Build.VERSION.SDK_INT;

    private MediaConstants() {
    }
}
