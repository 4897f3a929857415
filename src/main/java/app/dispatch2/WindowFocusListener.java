/*
 * Window-focus listener whose untyped target is cast according to kind, so the kind and the object
 * given to the constructor must match or the callback throws ClassCastException. Kind 0 forwards
 * the focus flag with a ViewStateChannel to To.a, kind 1 drives a ForYouPlayerFragment, and any
 * other kind drives a ForYouListFragment.
 */
package app.dispatch2;

import android.view.ViewTreeObserver;

import app.core3.AppLogger;
import app.drama.feed.ForYouListFragment;
import app.drama.feed.ForYouPlayerFragment;
import app.flow.ViewStateChannel;

import com.inmobi.media.To;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

   public final int kind;
    public final Object target;
    public WindowFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        switch (kind) {
            case 0:
                To.a((ViewStateChannel) target, hasFocus);
                break;
            case 1:
                ForYouPlayerFragment forYouPlayerFragment = (ForYouPlayerFragment) target;
                AppLogger logger = ForYouPlayerFragment.LOG;
                // checkTargetPrompt runs on every focus change, while pauseWhenHidden runs only
                // when the window gains focus.
                forYouPlayerFragment.checkTargetPrompt();
                if (hasFocus) {
                    forYouPlayerFragment.pauseWhenHidden();
                    break;
                }
                break;
            default:
                ForYouListFragment forYouListFragment = (ForYouListFragment) target;
                // The list fragment refreshes its prompt on both gain and loss of focus, ignoring
                // hasFocus.
                forYouListFragment.refreshPrompt();
                break;

        }
    }
}
