/*
 * Routes unrelated UI callbacks (permission result, fragment result, page transform, preload
 * trigger and refresh) to the stored target. Each callback casts that target to the one type it
 * works on, so an instance serves only the callbacks that match its target's type, and calling any
 * other throws ClassCastException.
 */
package app.core2;

import common.BaseApplication;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.h1_2;

import com.welvelix.common.ui.activity.WebViewActivity;
import com.welvelix.framework.ui.activity.BaseLandingActivity;
import common.BaseApplication;

import app.torvetor.GroupLabelProvider;

import app.player.SharedPlayerController;

import java.util.HashMap;

import app.drama2.TelteRelConfig;

import app.ads.preload.AdPreloader;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import app.drama.feed.ForYouPlayerFragment;
import app.drama.feed.GuessYouLikeFragment;

public final class ActionAdapter implements app.permission3.PermissionResultListener, px.e_2, GroupLabelProvider, h1_2,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    /**
     * Must be the type the invoked callback casts to: BaseLandingActivity, ForYouPlayerFragment,
     * GuessYouLikeFragment, AdPreloader or WebViewActivity.
     */
    public final Object target;

    public ActionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPermissionResult(boolean allGranted) {
        BaseLandingActivity baseLandingActivity = (BaseLandingActivity) target;
        BaseLandingActivity.LOGGER.debug("request notification permission result, isAllGranted: " + allGranted);
        // Post-init runs only when every permission was granted, but progress toward the main
        // screen starts either way, so a denial does not stall the landing screen.
        if (allGranted) {
            ((BaseApplication) AppContextHolder.application).onPostInit(baseLandingActivity, true);
        }
        baseLandingActivity.startFakeProgressToMain();
        baseLandingActivity.isRequestingNotificationPermission = false;
        app.analytics.EventTracker eventTracker = app.analytics.EventTracker.getInstance();
        HashMap hashMap = new HashMap();
        // The result is tracked as 1 or 0 rather than as a boolean.
        hashMap.put("result", allGranted ? 1 : 0);
        hashMap.put("scene", "LandingActivity");
        eventTracker.trackEvent("th_perm_req_result_notification", hashMap);
    }

    @Override
    public void m(Bundle bundle, String requestKey) {
        ForYouPlayerFragment forYouPlayerFragment = (ForYouPlayerFragment) target;
        AppLogger logger = ForYouPlayerFragment.LOG;
        // Any other request key is ignored.
        if (requestKey.equals("set_play_speed")) {
            float playSpeed = TelteRelConfig.getPlaySpeed(forYouPlayerFragment.requireContext());
            forYouPlayerFragment.playSpeed = playSpeed;
            SharedPlayerController sharedPlayerController = forYouPlayerFragment.playbackController;
            if (sharedPlayerController != null) {
                sharedPlayerController.setVolume(playSpeed);
            }
            // Shows the stored speed with an X suffix, for example 1.5X.
            forYouPlayerFragment.playSpeedText.setText(forYouPlayerFragment.playSpeed + "X");
        }
    }

    public void d(View view, float position) {
        GuessYouLikeFragment guessYouLikeFragment = (GuessYouLikeFragment) target;
        GuessYouLikeFragment.logger.debug("setPageTransformer > position: " + position + ", current item: " + guessYouLikeFragment.viewPager.getCurrentItem());
        // For example, position 0 gives scale 1 and alpha 1, position ±0.5 gives scale 0.925 and
        // alpha 0.85, and position ±1 gives scale 0.85 and alpha 0.7. Beyond ±1 both keep falling,
        // so position 2 gives scale 0.7 and alpha 0.4.
        float abs = 1.0f - Math.abs(position);
        float scale = (0.15f * abs) + 0.85f;
        view.setScaleY(scale);
        view.setScaleX(scale);
        view.setAlpha(((1.0f - Math.abs(position)) * 0.3f) + 0.7f);
    }

    @Override
    public void e() {
        ((AdPreloader) target).maybeLoad();
    }

    public void a() {
        ((WebViewActivity) target).webView.reload();
    }

    /** A pull on the web page's refresh layout reloads the page. */
    @Override
    public void onRefresh() {
        // Delegates to a(), so the target must be a WebViewActivity.
        a();
    }
}
