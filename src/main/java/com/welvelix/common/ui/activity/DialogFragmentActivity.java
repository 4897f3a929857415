package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import app.callbacks2.BasePresenter;

import app.ui.clicks.ClickDispatcher;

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
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout fr = new FrameLayout(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fr.setLayoutParams(p);
        fr.setOnClickListener(new ClickDispatcher(this, 18));

        setContentView(fr);
        setupContent();
    }

    public abstract void setupContent();
}
