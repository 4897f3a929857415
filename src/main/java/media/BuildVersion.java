package media;

import android.os.Build;

/**
 * The Android version the app runs on.
 */
public final class BuildVersion {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private BuildVersion() {
    }
}
