/*
 * Reports, as a bitset, which window inset types are present in the current window, through the
 * one shared instance. Below API 31 read always returns 0; otherwise it builds the list of types
 * once and then tests each type against the window's current insets.
 */
package app.platforminfo;

import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

/**
 * Reads the inset types of the current window (API 31 and later).
 */
public final class InsetsSource {
    public static final InsetsSource instance = new InsetsSource();

    private static int[] TYPES;

    private InsetsSource() {
    }

    /** The bitset of inset types that are not empty in the current window. */
    public int read(Context context) {
        if (Build.VERSION.SDK_INT < 31) {
            return 0;
        }
        // Filled only after the API check, because WindowInsets.Type exists only on newer
        // platforms; later calls reuse the same array.
        if (TYPES == null) {
            TYPES = new int[] {
                    WindowInsets.Type.statusBars(), WindowInsets.Type.navigationBars(), WindowInsets.Type.captionBar(),
                    WindowInsets.Type.ime(), WindowInsets.Type.systemGestures(), WindowInsets.Type.mandatorySystemGestures(),
                    WindowInsets.Type.tappableElement(), WindowInsets.Type.displayCutout()
            };
        }
        WindowManager manager = context.getSystemService(WindowManager.class);
        WindowMetrics metrics = manager.getCurrentWindowMetrics();
        WindowInsets insets = metrics.getWindowInsets();
        int bitset = 0;
        for (int type : TYPES) {
            // Insets.NONE has all four sides zero, so a type's bit is set only when at least one
            // side is non-zero, e.g. a status bar 63 px tall.
            if (!insets.getInsets(type).equals(android.graphics.Insets.NONE)) {
                bitset |= type;
            }
        }
        return bitset;
    }
}
