// Stand-in for a media player UI internal (renamed; the served media3-ui has other names): the control bar relayout task.
package app.click;

/** Kind 1 applies the bar's minimal mode, kind 2 relayouts after a width change. */
public final class CarouselLayoutRunnable implements Runnable {
    public final CarouselControlView control;
    public final int kind;

    public CarouselLayoutRunnable(CarouselControlView control, int kind) {
        this.control = control;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            control.updateLayoutForSizeChange();
        } else {
            control.onLayoutWidthChanged();
        }
    }
}
