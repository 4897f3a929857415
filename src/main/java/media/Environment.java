package media;

import android.os.Build;

/** The device the media code runs on. */
public final class Environment {
    public static final String deviceLabel = Build.DEVICE;

    private Environment() {
    }
}
