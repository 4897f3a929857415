/*
 * One CountDownTimer class serves four owners, each chosen by the type set in its constructor.
 * Type 0 waits on a BaseLandingActivity for an interstitial; type 1 fills a
 * BackToFrontLandingActivity progress bar; type 2 counts down text in a
 * DramaCompleteRecommendationFragment; type 3 polls for a RemoteConfigCallback, handled in the
 * default branches. owner is stored as Object and cast by type in onTick and onFinish, so type and
 * owner must match.
 */
package app.debug.landing;

import android.os.CountDownTimer;

import com.welvelix.framework.ui.activity.BaseLandingActivity;
import com.zenvovia.activities.BackToFrontLandingActivity;

import ads3.AdsManager;
import ads5.AdController;
import ads5.RemoteConfigCallback;
import app.core3.AppContextHolder;
import app.drama.list.DramaCompleteRecommendationFragment;
import app.remoteconfig.RemoteConfig;
import app.util.DeviceUtils;

import you.drama.shorts.R;

public final class LandingCountDownTimer
   extends CountDownTimer {

   public final int type;
   public final Object owner;

    /**
     * Polls every 200 ms for the whole ad wait.
     */
    public LandingCountDownTimer(BaseLandingActivity activity, long duration) {
      super(duration, 200L);
      this.type = 0;
      this.owner = activity;
   }

    public LandingCountDownTimer(BackToFrontLandingActivity activity, long duration) {
      // 20 ms ticks move the progress bar in small steps.
      super(duration, 20L);
      this.type = 1;
      this.owner = activity;
   }

    /**
     * Type 3: checks remote config readiness every 500 ms for up to 5 seconds.
     */
    public LandingCountDownTimer(RemoteConfigCallback callback) {
      super(5000L, 500L);
      this.type = 3;
      this.owner = callback;
   }

    public LandingCountDownTimer(DramaCompleteRecommendationFragment fragment) {
      // 1000 ms ticks give one tick per countdown second.
      super(5000L, 1000L);
      this.type = 2;
      this.owner = fragment;
   }

   @Override
   public final void onFinish() {
      switch(this.type) {
      case 0:
         // When the wait runs out, the mode-0 runnable starts the main UI, or just finishes if the
         // activity is paused.
         AppContextHolder.runOnMainThread(new LandingFinishRunnable(this, 0));
         return;
      case 1:
         BackToFrontLandingActivity.logger.debug("onFinish, setProgress: 100");
         BackToFrontLandingActivity activity = (BackToFrontLandingActivity)this.owner;
         // Pins the bar at 100, since the last tick's value can fall short of it.
         activity.progressBar.setProgress(100);
         return;
      case 2:
         DramaCompleteRecommendationFragment fragment = (DramaCompleteRecommendationFragment) this.owner;
         // The fragment may already be detached; it is touched only while added.
         if(fragment.isAdded()) {
            fragment.notifyPlayClicked();
            return;
         } else {
            return;
         }
      default:
         // On timeout the static umpManager reference is cleared and the callback still runs on
         // the main thread, though config is not ready. The timeout is logged as an error.
         AdController.umpManager = null;
         AppContextHolder.runOnMainThread((RemoteConfigCallback) this.owner);
         AdController.logger.error("waitForRemoteConfigReady timeout", null);
      }
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      switch(this.type) {
      case 0:
         BaseLandingActivity landingActivity = (BaseLandingActivity)this.owner;
         // The wait ends early if the activity is finishing, the network is down or an
         // interstitial is ready. pendingTimer holds this running timer, so cancelling it stops
         // later ticks from posting the runnable again.
         if(landingActivity.isFinishing() || !DeviceUtils.isNetworkAvailable(landingActivity)
                 || AdsManager.getInstance().isInterstitialReady()) {
            CountDownTimer pendingTimer = landingActivity.pendingTimer;
            if(pendingTimer != null) {
               pendingTimer.cancel();
            }

            BaseLandingActivity.LOGGER.debug("InterstitialAdReady, show ad");
            AppContextHolder.runOnMainThread(new LandingFinishRunnable(this, 1));
         }
         return;
      case 1:
         long duration = com.zenvovia.activities.LandingActivity.appOpenAdDuration;
         // Percent of LandingActivity.appOpenAdDuration elapsed, in integer math with the multiply
         // before the divide. For example, duration 3000 with 1500 left gives 1500*100/3000 = 50.
         // A duration of 0 throws ArithmeticException.
         int progress = (int)((duration - millisUntilFinished) * 100L / duration);
         StringBuilder message = new StringBuilder();
         message.append("onTick, setProgress: ");
         message.append(progress);
         BackToFrontLandingActivity.logger.debug(message.toString());
         BackToFrontLandingActivity activity = (BackToFrontLandingActivity)this.owner;
         activity.progressBar.setProgress(progress);
         return;
      case 2:
         DramaCompleteRecommendationFragment fragment = (DramaCompleteRecommendationFragment) this.owner;
         if(fragment.isAdded()) {
            Object[] args = new Object[1];
            // The count is decremented before formatting, so each tick shows the seconds still
            // left.
            fragment.countdownSeconds--;
            args[0] = fragment.countdownSeconds;
            String label = fragment.getString(R.string.view_with_count_down, args);
            fragment.playText.setText(label);
            return;
         } else {
            return;
         }
      default:
         RemoteConfig config = RemoteConfig.getInstance();
         boolean ready = config.ready;
         // Once config is ready, whatever timer umpManager holds is cancelled and cleared, then
         // the callback runs on the main thread.
         if(ready) {
            CountDownTimer timer = AdController.umpManager;
            if(timer != null) {
               timer.cancel();
               AdController.umpManager = null;
            }

            AppContextHolder.runOnMainThread((RemoteConfigCallback) this.owner);
            AdController.logger.debug("Remote config is ready");
         }
      }
   }

}
