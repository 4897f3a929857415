/*
 * Hosts a dialog in an activity with no open or close animations, no title bar, and a full-screen
 * empty FrameLayout as content. onCreate sets that frame, then calls setupContent. By default
 * setupContent forwards to showDialogFragment, an empty hook for subclasses to fill.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import app.callbacks2.BasePresenter;

public abstract class DialogFragmentActivity<P extends BasePresenter> extends ThemedBaseActivity<P> {
    public static final int NO_LAYOUT_ID;

    static {
        NO_LAYOUT_ID = 0;
    }

    @Override
    public final int getContentLayoutId() {
        return 0;
    }

    @Override
    public final void finish() {
        super.finish();
        // Passing zeros after finish suppresses the exit animation, and the same call before
        // super.onCreate suppresses the enter animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout fr = new FrameLayout(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fr.setLayoutParams(p);
        // A tap outside the dialog finishes the activity.
        fr.setOnClickListener(v -> finish());

        setContentView(fr);
        setupContent();
    }

    /**
     * Subclasses show their dialog here; some of them name it showDialogFragment().
     */
    public void setupContent() {
        showDialogFragment();
    }

    public void showDialogFragment() {
    }
}
