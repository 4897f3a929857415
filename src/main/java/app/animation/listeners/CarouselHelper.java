package app.animation.listeners;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
    /** The control view, its start and end bars (c, d) and its extra controls (i, k). */
    public View x;
    public View c;
    public View d;
    public View i;
    public View k;
    /** Set while the controls are too small for every view (minimal mode). */
    public boolean u;

    public CarouselHelper(Runnable hideAction) {
        this.hideAction = hideAction;
    }

    /** Restarts the wait before the controls hide. */
    public void resetHideTimer() {
        handler.removeCallbacks(hideAction);
        handler.postDelayed(hideAction, HIDE_DELAY_MS);
    }

    /** The view's width with its horizontal margins; 0 for none. */
    public static int c(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            width += ((ViewGroup.MarginLayoutParams) params).leftMargin + ((ViewGroup.MarginLayoutParams) params).rightMargin;
        }
        return width;
    }

    /** The same measure for the settings screen's controls. */
    public static int d(View view) {
        return c(view);
    }

    /** In minimal mode the extra controls are hidden, otherwise shown. */
    public void updateLayoutForSizeChange() {
        int visibility = u ? View.GONE : View.VISIBLE;
        if (i != null) {
            i.setVisibility(visibility);
        }
        if (k != null) {
            k.setVisibility(visibility);
        }
    }

    public void onLayoutWidthChanged() {
        if (x != null) {
            x.requestLayout();
        }
    }
}
