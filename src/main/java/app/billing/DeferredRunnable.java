package app.billing;

import android.view.View;

import app.carousel.DramaPlayerListener;
import com.cytevel.ui.view.DramaPlayerView;

/** Runs later the action its kind names; kind 12 retries a player view's episode after an error. */
public final class DeferredRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 12) {
            DramaPlayerView view = ((DramaPlayerListener) target).playerView;
            view.errorView.setVisibility(View.GONE);
            view.play();
        }
    }
}
