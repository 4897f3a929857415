package device;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Whether a screen's window is kept out of screenshots and screen recordings (FLAG_SECURE). */
public final class WindowSecurityUtils {

    private WindowSecurityUtils() {
    }

    public static boolean isWindowSecured(Activity activity) {
        Window window = activity.getWindow();
        return window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
