package dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.cytevel.ui.activities.DramaPlayActivity;

/**
 * Touch listener told apart by kind. Kind 2 sits on the player's overlay_view: while the overlay
 * is shown over a full-screen native ad page (swiping disabled until the wait ends) it takes
 * every touch, so nothing reaches the pager or the page below.
 */
public final class OverlayTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public OverlayTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 2) {
            return ((DramaPlayActivity) target).overlayShown;
        }
        return false;
    }
}
