package app.viewtree;

import android.view.Window;

/** The window insets controller for API 35 and above: the window and its keyboard controller. */
public class InsetsControllerApi35 {
    public final Window window;
    public final LatchCallback<?> keyboardController;

    public InsetsControllerApi35(Window window, LatchCallback<?> keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }
}
