package com.welvelix.common.permissionguide.activity;

/**
 * Starts the slide-down animation on the guide view of the dialog fragment.
 */
public final class StartSlideDownRunnable implements Runnable {
    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment fragment;

    public StartSlideDownRunnable(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Fields are read when this runs, not at construction, so guideView and slideDownAnimation
        // must be set by then.
        fragment.guideView.startAnimation(fragment.slideDownAnimation);
    }
}
