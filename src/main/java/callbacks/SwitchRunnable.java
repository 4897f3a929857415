package callbacks;

import androidx.webkit.WebViewCompat;

import app.dispatch4.SharedHelpers;
import com.telterel.core.ui.view.VerticalThumbnailTopSlider;
import webstartup.StartUpResultCallback;

/**
 * Runnable whose kind picks the call made on its target. Kinds 24 and 25 end a WebView start-up
 * that had no provider support: the callback is told of success with a result that measured
 * nothing. Kind 26: the vertical top slider, after a jump to a page, counts down to the next
 * page again.
 */
public final class SwitchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SwitchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 24:
                ((WebViewCompat.WebViewStartUpCallback) target).onSuccess(new SharedHelpers());
                return;
            case 25:
                ((StartUpResultCallback) target).onSuccess(new SharedHelpers());
                return;
            case 26:
                ((VerticalThumbnailTopSlider) target).resumeAutoScroll();
                return;
            default:
        }
    }
}
