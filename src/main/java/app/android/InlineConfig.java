package app.android;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** A view change for the main thread: kind 0 removes the view from its parent, kind 1 fixes its size at the current one. */
public final class InlineConfig implements Runnable {
    public final View view;
    public final int kind;

    public InlineConfig(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && view.getWidth() > 0 && view.getHeight() > 0) {
            params.width = view.getWidth();
            params.height = view.getHeight();
            view.setLayoutParams(params);
        }
    }
}
