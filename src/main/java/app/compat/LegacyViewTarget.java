package app.compat;

import android.view.View;

/** The soft keyboard controller of a view before Android 11. */
public final class LegacyViewTarget {
    public final View view;

    public LegacyViewTarget(View view) {
        this.view = view;
    }
}
