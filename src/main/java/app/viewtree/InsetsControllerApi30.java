package app.viewtree;

import android.view.Window;

/** The window insets controller for API 30 and above: the window and its keyboard controller. */
public class InsetsControllerApi30 {
    public final Window window;
    public final LatchCallback<?> keyboardController;

    public InsetsControllerApi30(Window window, LatchCallback<?> keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }
}
