/*
 * One touch listener class shared by several views: type picks how target is cast and what runs,
 * and the target must match the type or the cast throws. Types 0 to 2 end a fast-forward started
 * by LongClickHandler modes 0 to 2 once the press is released or cancelled, type 6 hides the
 * search keyboard while the finger moves, type 8 tracks quick successive taps on a search box, and
 * type 9 swallows touches in the play screen while swipes are locked. The remaining types forward
 * to static methods and return their result.
 */
package app.carousel;

import ads_mobile_sdk.lv2;
import ads_mobile_sdk.r00_2;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.chartboost.sdk.impl.hh_2;
import com.chartboost.sdk.impl.v2_2;
import com.telterel.core.ui.activity.DramaSearchActivity;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.vungle.ads.internal.r1_2;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.view.DramaPlayerView;
import com.cytevel.ui.view.FastForwardAnimation;
import com.cytevel.ui.view.SharedDramaPlayerView;
import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

import search.SearchBoxHandler;

import you.drama.shorts.R;

/** Touch listener that dispatches on {@link #type} to the captured target. */
public final class TouchHandler implements View.OnTouchListener {

    public final int type;
    /**
     * Stored as Object and cast according to type.
     */
    public final Object target;

    public TouchHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int type = this.type;
        boolean consumed = true;
        Object target = this.target;
        switch (type) {
            case 0: {
                DramaPlayerView dramaPlayerView = (DramaPlayerView) target;
                // Stop fast-forwarding once the long press is released or cancelled.
                if (dramaPlayerView.fastForwarding && (event.getAction() == 1 || event.getAction() == 3)) {
                    FastForwardAnimation animation = dramaPlayerView.fastForwardAnimation;
                    animation.setVisibility(View.GONE);
                    animation.handler.removeCallbacks(animation.animationRunnable);
                    dramaPlayerView.fastForwarding = false;
                }
                // Always returns false, so the event still reaches the view's own touch handling,
                // including its long-click detection.
                return false;
            }
            case 1: {
                SharedDramaPlayerView sharedDramaPlayerView = (SharedDramaPlayerView) target;
                // Action 1 is ACTION_UP and action 3 is ACTION_CANCEL; a null animation or
                // controller is skipped.
                if (sharedDramaPlayerView.fastForwarding && (event.getAction() == 1 || event.getAction() == 3)) {
                    sharedDramaPlayerView.fastForwarding = false;
                    FastForwardAnimation animation = sharedDramaPlayerView.fastForwardAnimation;
                    if (animation != null) {
                        animation.setVisibility(View.GONE);
                        animation.handler.removeCallbacks(animation.animationRunnable);
                    }
                    FastForwardController controller = sharedDramaPlayerView.fastForwardController;
                    if (controller != null) {
                        controller.stopFastForward();
                    }
                }
                return false;
            }
            case 2: {
                CyteVelCarouselPreviewPlayerView cyteVelCarouselPreviewPlayerView = (CyteVelCarouselPreviewPlayerView) target;
                if (cyteVelCarouselPreviewPlayerView.fastForwarding && (event.getAction() == 1 || event.getAction() == 3)) {
                    FastForwardAnimation animation = cyteVelCarouselPreviewPlayerView.fastForwardAnimation;
                    animation.setVisibility(View.GONE);
                    animation.handler.removeCallbacks(animation.animationRunnable);
                    cyteVelCarouselPreviewPlayerView.fastForwarding = false;
                }
                return false;
            }
            case 3:
                // Types 3, 4, 5, 7 and the default return whatever the called method returns.
                return r00_2.a((lv2) target, view, event);
            case 4:
                return AndroidWebViewContainer.a((AndroidWebViewContainer) target, view, event);
            case 5:
                return v2_2.a((hh_2) target, view, event);
            case 6: {
                DramaSearchActivity dramaSearchActivity = (DramaSearchActivity) target;
                // 2 is ACTION_MOVE.
                if (event.getAction() == 2) {
                    dramaSearchActivity.hideKeyboard();
                }
                return false;
            }
            case 7:
                return com.vungle.ads.internal.ui.view.k_2.a((com.vungle.ads.internal.ui.view.k_2) target, view, event);
            case 8: {
                SearchBoxHandler searchBoxHandler = (SearchBoxHandler) target;
                // For example, touch-ups 200 ms apart leave withinTapWindow true when onTouchUp
                // runs, while touch-ups 500 ms apart clear it first; after each touch-up the flag
                // is set true and the time stored for the next one.
                if (event.getAction() == 1) {
                    // Taps more than 300 ms apart do not count as a quick follow-up tap.
                    long interval = SystemClock.uptimeMillis() - searchBoxHandler.lastTouchUpTime;
                    if (interval < 0L || interval > 300L) {
                        searchBoxHandler.withinTapWindow = false;
                    }
                    searchBoxHandler.onTouchUp();
                    searchBoxHandler.withinTapWindow = true;
                    searchBoxHandler.lastTouchUpTime = SystemClock.uptimeMillis();
                }
                return false;
            }
            case 9: {
                DramaPlayActivity dramaPlayActivity = (DramaPlayActivity) target;
                // When unlocked, false is returned and the event passes on; when locked, every
                // event is consumed.
                if (!dramaPlayActivity.swipeLocked) {
                    consumed = false;
                } else if (event.getActionMasked() == 2) {
                    // Throttle the prompt to at most once every 600 ms.
                    long currentTimeMillis = System.currentTimeMillis();
                    // For example, with a prompt at 0 ms, moves at 400 and 700 ms show a second
                    // toast only at 700 ms.
                    if (currentTimeMillis - dramaPlayActivity.lastSwipePromptTime > 600L) {
                        dramaPlayActivity.lastSwipePromptTime = currentTimeMillis;
                        Toast.makeText(dramaPlayActivity, R.string.swipe_prompt_wait_pop_up, Toast.LENGTH_SHORT).show();
                    }
                }
                return consumed;
            }
            default:
                return r1_2.a((r1_2) target, view, event);
        }
    }
}
