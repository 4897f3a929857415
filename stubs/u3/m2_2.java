/* Stand-in for an obfuscated class of androidx.core's shaded copy (not served): WindowInsetsControllerCompat's implementation. */
package u3;

import android.view.Window;

/** The window insets controller for API 35 and up. */
public class m2_2 {
    public final Window window;
    public final Object keyboardController;

    public m2_2(Window window, Object keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }
}
