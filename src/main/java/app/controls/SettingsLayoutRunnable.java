package app.controls;

import app.animation.listeners.CarouselHelper;

/** Kind 1 applies the controls' minimal mode, kind 2 relayouts after a width change. */
public final class SettingsLayoutRunnable implements Runnable {
    public final CarouselHelper helper;
    public final int kind;

    public SettingsLayoutRunnable(CarouselHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            helper.updateLayoutForSizeChange();
        } else {
            helper.onLayoutWidthChanged();
        }
    }
}
