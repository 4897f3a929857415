package ads.utils;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewUtils {

    /** Moves the view into parent, with the given layout params when there are any. */
    public static void attach(ViewGroup parent, View view, ViewGroup.LayoutParams params) {
        ViewGroup current = (ViewGroup) view.getParent();
        if (current != null) {
            current.removeView(view);
        }
        if (params != null) {
            parent.addView(view, params);
        } else {
            parent.addView(view);
        }
    }
}
