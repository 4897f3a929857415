/* Stand-in for an obfuscated class of androidx.core's shaded copy (not served): SoftwareKeyboardControllerCompat. */
package tb;

import android.view.View;

/** The soft keyboard controller of a view. */
public final class b_2 {
    public final View view;

    public b_2(View view) {
        this.view = view;
    }
}
