package app.carousel;

import com.cytevel.ui.view.SharedDramaPlayerView;

/**
 * Starts and stops the fast play a long press on a SharedDramaPlayerView asks for, through the
 * view's delegate.
 */
public final class FastForwardController {

    public final SharedDramaPlayerView view;

    public FastForwardController(SharedDramaPlayerView view) {
        this.view = view;
    }

    public void startFastForward() {
        PlayerCallback delegate = view.delegate;
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public void stopFastForward() {
        PlayerCallback delegate = view.delegate;
        if (delegate != null) {
            delegate.onAdReady();
        }
    }
}
