/*
 * Preloads and shows a single MAX rewarded ad. doLoadAd obtains the MaxRewardedAd for the
 * configured unit, attaches RewardedAdLoadListener and starts loading; that listener records
 * loadedTime and clears loadStartTime. showAd swaps in a fresh RewardedAdEventListener that
 * carries a new impression id and a reward flag. That listener's hide and display-failure
 * callbacks drop the ad and call doLoadAd again, so each showing is followed by the next preload.
 */
package ads.provider;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import ads3.AdRetryHelper;
import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AdsUtils;
import ads3.AppStateController;
import ads3.DelegatingCallbacks;
import ads3.RewardedAdPresenter;
import ads4.ProgressDialogHelper;
import ads5.AdController;
import app.core3.AppLogger;
import perf.PerformanceTracer;
import adtype.AdType;

public final class MaxRewardedAdProvider implements RewardedAdPresenter {
    /**
     * Assigned in doLoadAd before the load finishes, not by the load callback, so a non-null ad
     * alone does not mean it has loaded.
     */
    public MaxRewardedAd ad;
    public final AdsManager config;

    public static final AppLogger LOG = new AppLogger("MaxRewardedAdProvider");
    public final AdRetryHelper retryHelper = new AdRetryHelper();
    public long loadStartTime = 0;
    public long loadedTime = 0;
    public Trace trace = null;

    public MaxRewardedAdProvider() {
        this.config = AdsManager.getInstance();
    }

    @Override
    public final boolean isAdReady() {
        MaxRewardedAd maxRewardedAd = this.ad;
        // Unlike the native provider, readiness also asks the SDK object through isReady(), which
        // is what separates a loaded ad from one still loading; the age check passes 4 and
        // loadedTime to AdsUtils.isWithinHours.
        return maxRewardedAd != null && maxRewardedAd.isReady() && AdsUtils.isWithinHours(4, this.loadedTime);
    }

    @Override
    public final void showAd(Activity activity, ProgressDialogHelper progressDialogHelper) {
        Application application = (Application) this.config.adPlatform.target;
        AdType adType = AdType.Rewarded;
        // The scene passed to the gate, to the extras and to the show events is the fixed string
        // R_Test.
        if (!AdController.canShowAd(application, adType, "R_Test")) {
            LOG.debug("Skip showAd, should not show");
            return;
        }
        if (!isAdReady()) {
            LOG.error("Rewarded Ad is not ready, fail to to show", null);
            return;
        }
        // Reward flag shared with RewardedAdEventListener: onUserRewarded sets it and onAdHidden
        // reads it, with one new flag for each showing.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        // A random UUID serves as the impression id and ties the revenue, click and close events
        // of this one showing together.
        String uuid = UUID.randomUUID().toString();
        // Replacing the listener routes display events to the event listener; doLoadAd attaches
        // RewardedAdLoadListener again before the next load.
        this.ad.setListener(new RewardedAdEventListener(this, progressDialogHelper, uuid, atomicBoolean));
        this.ad.setLocalExtraParameter("scene", "R_Test");
        this.ad.setLocalExtraParameter("impression_id", uuid);
        this.ad.setRevenueListener(new androidx.media3.exoplayer.source.p_2(22, activity, uuid));
        this.ad.showAd();
    }

    @Override
    public final void pauseLoading() {
        LOG.debug("==> pauseLoadAd");
        // Only retry state is reset; a load already requested is not cancelled and loadStartTime
        // is kept.
        this.retryHelper.reset();
    }

    @Override
    public final void resumeLoading() {
        LOG.debug("==> resumeLoadAd");
        if (isAdReady() || (this.loadStartTime > 0 && SystemClock.elapsedRealtime() - this.loadStartTime < 60000)) {
            LOG.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    /**
     * z true skips the already-loaded check; onAdDisplayFailed passes true and onAdHidden passes
     * false.
     */
    public final void doLoadAd(boolean z) {
        AppLogger appLogger = LOG;
        appLogger.debug("==> doLoadAd, retriedTimes: " + this.retryHelper.retryCount);
        AdsConfig adsConfig = this.config.adConfig;
        if (adsConfig == null) {
            return;
        }
        String str = adsConfig.rewardedAdUnitId;
        if (TextUtils.isEmpty(str)) {
            appLogger.debug("RewardedAdUnitId is empty, do not load");
            return;
        }
        if (!z && isAdReady()) {
            appLogger.debug("Skip loading, already loaded");
            return;
        }
        // Same 60,000 ms in-flight window as the native provider: a start at 100,000 ms blocks new
        // loads until elapsedRealtime reaches 160,000 or a load callback resets loadStartTime to
        // zero.
        if (this.loadStartTime > 0 && SystemClock.elapsedRealtime() - this.loadStartTime < 60000) {
            appLogger.debug("Skip loading, already loading");
            return;
        }
        if (!AppStateController.isAppInForeground()) {
            appLogger.debug("Skip loading, not foreground");
            return;
        }
        if (!this.config.adPlatform.canLoadAd()) {
            appLogger.debug("Skip loading, should not load");
            return;
        }
        ThemedBaseActivity themedBaseActivity = (ThemedBaseActivity) DelegatingCallbacks.getInstance().target;
        if (themedBaseActivity == null) {
            appLogger.debug("HeldActivity is empty, do not load");
            return;
        }
        this.loadStartTime = SystemClock.elapsedRealtime();
        // The ad field is replaced at once, so from here on readiness depends on the new object's
        // isReady().
        this.ad = MaxRewardedAd.getInstance(str, themedBaseActivity);
        this.ad.setListener(new RewardedAdLoadListener(this));
        this.ad.loadAd();
        PerformanceTracer.getInstance();
        // RewardedAdLoadListener stops this trace when the load succeeds.
        Trace trace = PerformanceTracer.newTrace("MaxRewardedAdLoad");
        this.trace = trace;
        trace.start();
    }

    @Override
    public final void loadAd() {
        // Restarts the retry count for a fresh attempt; retries that go straight to doLoadAd keep
        // it.
        this.retryHelper.reset();
        doLoadAd(false);
    }
}
