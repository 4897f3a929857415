package app.adsupport;

import android.view.View;
import android.view.ViewGroup;

import ads.runnables.ActionEventHandler;

/** Takes ad overlay views out of their parents. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Empties the overlay's root, dropping every view it shows. */
    public static void release(ActionEventHandler.Overlay overlay) {
        if (overlay.root != null) {
            overlay.root.removeAllViews();
        }
    }

    /** Removes the view from its parent, if it has one. */
    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeFromParent(View view) {
        detach(view);
    }
}
