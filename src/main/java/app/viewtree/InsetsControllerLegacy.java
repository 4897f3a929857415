package app.viewtree;

import android.view.Window;

/** The window insets controller below API 30: the window and its keyboard controller. */
public class InsetsControllerLegacy {
    public final Window window;
    public final LatchCallback<?> keyboardController;

    public InsetsControllerLegacy(Window window, LatchCallback<?> keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }
}
