package util;

import android.view.View;

/**
 * Small view effects shared by screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Shrinks the view briefly and brings it back, as feedback for a tap. */
    public static void animateClick(final View view) {
        view.animate().cancel();
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100L).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100L);
            }
        });
    }
}
