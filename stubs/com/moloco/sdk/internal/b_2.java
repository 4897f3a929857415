// Stand-in for Moloco's deferred attach listener (the Moloco SDK is not served): on attach it removes itself and runs the action.
package com.moloco.sdk.internal;

import android.view.View;
import android.widget.FrameLayout;

public class b_2 implements View.OnAttachStateChangeListener {
    public final View view;
    public final c_2 task;
    public final FrameLayout layout;

    public b_2(View view, c_2 task, FrameLayout layout) {
        this.view = view;
        this.task = task;
        this.layout = layout;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        c_2.a(task, layout);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
