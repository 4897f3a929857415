package app.viewtree;

import android.view.View;

/** The soft keyboard controller of a view from Android 11 on. */
public final class ViewTargetApi30 {
    public View view;

    public ViewTargetApi30(View view) {
        this.view = view;
    }
}
