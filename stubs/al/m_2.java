/* Stand-in for an obfuscated class of Material's shaded copy (not served): BottomSheetDialog's edge-to-edge callback. */
package al;

import android.view.View;
import android.view.Window;

/** Keeps a bottom sheet's edge-to-edge look in step with the window insets. */
public final class m_2 extends com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback {
    public final View sheet;
    public final u3.i2_2 insets;
    public Window window;

    public m_2(View sheet, u3.i2_2 insets) {
        this.sheet = sheet;
        this.insets = insets;
    }

    public void e(Window window) {
        this.window = window;
    }

    /** The stand-in applies no edge-to-edge styling, so sheet moves change nothing. */
    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
