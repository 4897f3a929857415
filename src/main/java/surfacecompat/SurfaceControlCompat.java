package surfacecompat;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

/**
 * Applies a surface transaction together with the next draw of the window.
 */
public final class SurfaceControlCompat {
    private SurfaceControlCompat() {
    }

    public static void applyOnDraw(AttachedSurfaceControl control, SurfaceControl.Transaction transaction) {
        control.applyTransactionOnDraw(transaction);
    }
}
