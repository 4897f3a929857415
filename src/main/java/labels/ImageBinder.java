package labels;

import android.view.View;

/**
 * Binds a drama's "dubbed" marker: the dot and the label are always shown or hidden together.
 */
public final class ImageBinder {
    private ImageBinder() {
    }

    public static void bindDubbedLabel(boolean dubbed, View dotView, View dubbedView) {
        int visibility = dubbed ? View.VISIBLE : View.GONE;
        dotView.setVisibility(visibility);
        dubbedView.setVisibility(visibility);
    }
}
