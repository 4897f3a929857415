package callbacks;

import android.os.CountDownTimer;

import ads3.AdsManager;
import ads3.FullScreenAdListener;
import ads3.InterstitialAdPresenter;

import adtype.AdType;

import com.zenvovia.activities.LandingActivity;

/**
 * Waits up to the given duration for the "I_EnterMainPage" interstitial. As soon as it is ready it
 * is shown and the main screen opens when it closes or fails; when the time runs out first the
 * main screen opens with no ad.
 */
public final class WaitAndShowAdTimer extends CountDownTimer {
    public static final String SCENE = "I_EnterMainPage";
    public final LandingActivity activity;

    public WaitAndShowAdTimer(LandingActivity activity, long duration) {
        super(duration, 200L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing() || !AdsManager.getInstance().isInterstitialReady()) {
            return;
        }
        cancel();
        InterstitialAdPresenter presenter = AdsManager.getInstance().interstitialPresenter;
        presenter.showAd(activity, SCENE, new FullScreenAdListener() {
            @Override
            public void onAdShowed() {
                activity.hasShownAd = true;
            }

            @Override
            public void onAdClosed() {
                activity.startMainActivityAndFinish();
            }

            @Override
            public void onAdFailed() {
                AdsManager.notifyAdShowed(AdType.Interstitial, SCENE, "failed_to_show");
                activity.startMainActivityAndFinish();
            }
        });
    }

    @Override
    public void onFinish() {
        if (!activity.isFinishing()) {
            AdsManager.notifyAdShowed(AdType.Interstitial, SCENE, "not_ready");
            activity.startMainActivityAndFinish();
        }
    }
}
