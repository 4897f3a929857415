/* Stand-in for an obfuscated class of androidx.core's shaded copy (not served): WindowInsetsControllerCompat's implementation. */
package u3;

import android.view.Window;

/** The window insets controller for below API 30. */
public class j2_2 {
    public final Window window;
    public final Object keyboardController;

    public j2_2(Window window, Object keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }
}
