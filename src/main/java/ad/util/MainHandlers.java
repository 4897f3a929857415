package ad.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Helpers of the MRAID views. */
public abstract class MainHandlers {

    /** "left,top,width,height", as mraid.setCurrentPosition and setDefaultPosition take it. */
    public static String toPositionString(Rect rect) {
        return rect.left + "," + rect.top + "," + rect.width() + "," + rect.height();
    }

    /** Takes the view out of its parent, if it has one. */
    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
