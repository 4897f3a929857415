/*
 * Runs one of two actions on a carousel view when executed. Action 0 calls updatePlayback, and
 * every other value, including negative ones, calls applyPageTransform.
 */
package app.carousel;

public final class DelayedActionRunnable implements Runnable {

    public final BaseCarouselView target;
    public final int action;

    public DelayedActionRunnable(BaseCarouselView target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                this.target.updatePlayback();
                return;
            default:
                this.target.applyPageTransform();
                return;
        }
    }

}
