package app.animation.listeners;

/** Kind 1 applies the controls' minimal mode, kind 2 relayouts after a width change. */
public final class StringHashMixer implements Runnable {
    public final CarouselHelper helper;
    public final int kind;

    public StringHashMixer(CarouselHelper helper, int kind) {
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
