package backpress;

import androidx.activity.OnBackPressedCallback;

/**
 * A back-press callback registered by screens that must not close on back. Kind 1 takes the press
 * and does nothing with it, so the screen stays until its own button closes it.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final int kind;

    public BackPressHandler(boolean enabled, int kind) {
        super(enabled);
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // Taken and dropped: the screen closes from its own button only.
    }
}
