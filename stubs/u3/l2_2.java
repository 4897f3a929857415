/* Stand-in for an obfuscated class of androidx.core's shaded copy (not served): WindowInsetsControllerCompat's implementation. */
package u3;

import android.view.Window;

/** The window insets controller for API 30 to 34. */
public class l2_2 {
    public final Window window;
    public final Object keyboardController;

    public l2_2(Window window, Object keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }
}
