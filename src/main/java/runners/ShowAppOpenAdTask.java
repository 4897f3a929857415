package runners;

import android.os.SystemClock;

import ads3.AdsManager;
import ads3.FullScreenAdListener;
import ads3.InterstitialAd2;

import adtype.AdType;

import app.remoteconfig.RemoteConfig;

import com.velvotra.director.BaseAppOpenLandingActivity;

/**
 * Runs on its own thread from showAppOpenAdOrNot: waits until the ads manager's app-open ad is
 * ready, for at most LoadAppOpenAdDuration counted from the start time, then shows it on the UI
 * thread. When no ad is ready in time the landing goes on as if the ad failed to show.
 */
public final class ShowAppOpenAdTask implements Runnable {
    public final BaseAppOpenLandingActivity activity;
    public final long startTime;

    public ShowAppOpenAdTask(BaseAppOpenLandingActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        long duration = RemoteConfig.getInstance().getLong(8000L, "", "LoadAppOpenAdDuration");
        InterstitialAd2 presenter = null;
        while (SystemClock.elapsedRealtime() - startTime < duration && !activity.isFinishing()) {
            // The app-open presenter (AdType.AppOpen), which the provider hands out as its interstitialAd.
            presenter = AdsManager.getInstance().splashPresenter;
            if (presenter != null && presenter.isAdReady()) {
                break;
            }
            presenter = null;
            SystemClock.sleep(100L);
        }
        final InterstitialAd2 readyPresenter = presenter;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            String scene = activity.getScene();
            if (readyPresenter == null) {
                BaseAppOpenLandingActivity.LOG.debug("App open ad not ready in time");
                activity.onAppOpenAdFailedToShow();
                AdsManager.notifyAdShowed(AdType.AppOpen, scene, "not_ready");
                return;
            }
            readyPresenter.show(activity, scene, new FullScreenAdListener() {
                @Override
                public void onAdShowed() {
                    BaseAppOpenLandingActivity.LOG.debug("App open ad showed");
                    activity.hasShownAd = true;
                }

                @Override
                public void onAdClosed() {
                    activity.onAppOpenAdClosed();
                }

                @Override
                public void onAdFailed() {
                    activity.onAppOpenAdFailedToShow();
                    AdsManager.notifyAdShowed(AdType.AppOpen, scene, "failed_to_show");
                }
            });
        });
    }
}
