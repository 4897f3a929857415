package guide;

import android.os.Build;

/** The platform level the permission guide checks run against. */
public final class GuideState {
    public static int value = Build.VERSION.SDK_INT;

    private GuideState() {
    }
}
