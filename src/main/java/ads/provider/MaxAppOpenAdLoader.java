/*
 * Loads and shows an app-open ad through AppLovin Max. When no usable ad is held, loadAd destroys
 * any previous MaxAppOpenAd, creates a new one on the held activity or the app context, and loads
 * it. showAd hands the ad to the router as its listener and passes scene, impression id and any
 * revenue extras as local parameters before showing. isAdAvailable needs the ad to report ready
 * and loadedTimeMillis to be under four hours old.
 */
package ads.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import ads3.DelegatingCallbacks;

import app.ads.core.AdRouter;
import app.core3.AppLogger;
import app.util4.MultiTypeHolder;
import app.push.TaskAdapter;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

public final class MaxAppOpenAdLoader implements AppOpenAdLoader {
    public static final AppLogger logger = new AppLogger("MaxAppOpenAdLoader");

    public MaxAppOpenAd maxAppOpenAd;
    public ShowParams showParams;
    public final Context context;
    public long loadedTimeMillis = 0;

    public MaxAppOpenAdLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void loadAd(MultiTypeHolder listener, String appOpenAdUnitId) {
        if (isAdAvailable()) {
            logger.debug("Skip loading, already loaded");
            listener.handleAdLoaded();
            return;
        }

        // The held activity is preferred as the ad's context; when none is held, the context given
        // to the constructor is used.
        Context presenterContext = (ThemedBaseActivity) DelegatingCallbacks.getInstance().target;
        if (presenterContext == null) {
            logger.debug("HeldActivity is empty, use app context as context to create MaxAppOpenAd");
            presenterContext = context;
        }

        // The previous instance is destroyed before it is replaced, so each loader keeps at most
        // one live MaxAppOpenAd.
        if (maxAppOpenAd != null) {
            maxAppOpenAd.destroy();
        }
        maxAppOpenAd = new MaxAppOpenAd(appOpenAdUnitId, presenterContext);
        // The load-phase listener wraps this loader and the caller's listener; showAd later
        // replaces it with the router.
        maxAppOpenAd.setListener(new MultiTypeHolder(21, this, listener));
        maxAppOpenAd.loadAd();
    }

    @Override
    public final void showAd(Activity activity, String scene, String impressionId, AdRouter listener) {
        logger.debug("==> showAd, activity: " + activity + ", scene: " + scene);
        if (!isAdAvailable()) {
            logger.error("AppOpen Ad is not ready, fail to show", null);
            listener.reportFailedToShow();
            return;
        }
        if (maxAppOpenAd == null) {
            logger.error("mMaxAppOpenAd is null, should not be here", null);
            listener.reportFailedToShow();
            return;
        }
        // Swapping the listener at show time sends this show's later ad events to the router
        // instead of the load-phase listener.
        maxAppOpenAd.setListener(listener);
        maxAppOpenAd.setLocalExtraParameter("scene", scene);
        maxAppOpenAd.setLocalExtraParameter("impression_id", impressionId);
        // holderD must hold a Bundle, or the cast throws. A null or empty bundle is not passed on
        // as a local parameter.
        Bundle adRevenueExtra = (Bundle) listener.holderD;
        if (adRevenueExtra != null && !adRevenueExtra.isEmpty()) {
            maxAppOpenAd.setLocalExtraParameter("ad_revenue_extra", adRevenueExtra);
        }
        maxAppOpenAd.setRevenueListener(new TaskAdapter(this, 7));
        maxAppOpenAd.showAd();
    }

    // A ready ad stays usable for four hours after loading.
    public final boolean isAdAvailable() {
        return maxAppOpenAd != null && maxAppOpenAd.isReady()
                && SystemClock.elapsedRealtime() - loadedTimeMillis < 14400000;
    }
}
