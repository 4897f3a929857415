package ads6;

import android.view.View;

/** Runs when a phase's animation ends: kind 0 makes it the active phase, kind 1 hides it. */
public final class PhaseCallback implements Runnable {
    private final AdsManagerRunnable controller;
    private final AdEventHandler handler;
    private final int kind;

    public PhaseCallback(AdsManagerRunnable controller, AdEventHandler handler, int kind) {
        this.controller = controller;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            controller.activePhase = handler;
        } else {
            handler.view().setVisibility(View.GONE);
            handler.setDisappearing(false);
        }
    }
}
