package app.animation.listeners;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows and hides the playback controls: the controls hide after a pause without interaction,
 * and the overflow row slides in and out with its animators.
 */
public class CarouselHelper {
    public static final long HIDE_DELAY_MS = 5000;

    public final ValueAnimator showOverflowAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator hideOverflowAnimator = ValueAnimator.ofFloat(1f, 0f);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideAction;

    public CarouselHelper(Runnable hideAction) {
        this.hideAction = hideAction;
    }

    /** Restarts the wait before the controls hide. */
    public void resetHideTimer() {
        handler.removeCallbacks(hideAction);
        handler.postDelayed(hideAction, HIDE_DELAY_MS);
    }
}
