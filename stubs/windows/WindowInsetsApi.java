/* Stand-in for androidx.core's per-API WindowCompat helpers as an SDK's shaded copy names them (that copy is not served). */
package windows;

import android.view.View;
import android.view.Window;

public final class WindowInsetsApi {
    private WindowInsetsApi() {}

    public static void setDecorFitsApi35(Window window, boolean decorFits) {
        window.setDecorFitsSystemWindows(decorFits);
    }

    /** Also keeps the stable-layout flag in step, as the window's insets are then read the same way below API 35. */
    public static void setDecorFitsApi30(Window window, boolean decorFits) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(decorFits ? flags & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setDecorFitsSystemWindows(decorFits);
    }
}
