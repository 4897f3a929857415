package insets;

import android.view.WindowInsets;

/** Window insets as the inset listeners read them. */
public class WindowInsetsWrapper {
    public final WindowInsets impl;

    public WindowInsetsWrapper(WindowInsets impl) {
        this.impl = impl;
    }

    /** The bottom inset of the system bars and display cutout. */
    public int bottomInset() {
        return impl.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()).bottom;
    }
}
