/*
 * A WebView whose final mode, fixed at construction, changes three callbacks. In modes 0, 2 and 3,
 * touch events and clicks still reach WebView but are reported as not handled. In mode 1, which
 * the single-argument constructor picks, a NullPointerException thrown while handling a window
 * focus change is swallowed. Every other mode-and-callback pair defers to WebView unchanged.
 */
package app.animation.listeners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchBlockingWebView extends WebView {
    public final int mode;

    public TouchBlockingWebView(Context context, AttributeSet set, int mode) {
        super(context, set);
        this.mode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                // The super call keeps WebView's own handling; only the returned result is forced
                // to false.
                super.onTouchEvent(motionEvent);
                return false;
            case 2:
                super.onTouchEvent(motionEvent);
                return false;
            case 3:
                super.onTouchEvent(motionEvent);
                return false;
            default:
                return super.onTouchEvent(motionEvent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        switch (mode) {
            case 1:
                // Only NullPointerException is caught; any other exception still propagates.
                try {
                    super.onWindowFocusChanged(hasWindowFocus);
                    break;
                } catch (NullPointerException unused) {
                }
                break;
            default:
                super.onWindowFocusChanged(hasWindowFocus);
                return;
        }
    }

    @Override
    public boolean performClick() {
        switch (mode) {
            case 0:
                super.performClick();
                return false;
            case 2:
                super.performClick();
                return false;
            case 3:
                super.performClick();
                return false;
            default:
                return super.performClick();
        }
    }

    /**
     * Mode 1 leaves touches and clicks as in a plain WebView.
     */
    public TouchBlockingWebView(Context context) {
        super(context);
        this.mode = 1;
    }

}
