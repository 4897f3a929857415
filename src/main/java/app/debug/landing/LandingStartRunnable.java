/*
 * Type 0 starts the interstitial wait with a type-0 LandingCountDownTimer lasting
 * AdConfigProvider.getAdWaitMillis(). Any other type goes straight to the main UI unless the
 * activity is finishing.
 */
package app.debug.landing;

import com.welvelix.framework.ui.activity.BaseLandingActivity;

import ads.AdConfigProvider;

public final class LandingStartRunnable
   implements Runnable {

   public final int type;
   public final BaseLandingActivity activity;

    public LandingStartRunnable(BaseLandingActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

    @Override
    public final void run() {
      int type = this.type;
      BaseLandingActivity landingActivity = this.activity;
      switch(type) {
      case 0:
         BaseLandingActivity.LOGGER.debug("waitAndStartInterstitialAd");
         // CountDownTimer.start() returns the timer itself, so pendingTimer is the running timer
         // that its own ticks can cancel.
         landingActivity.pendingTimer = new LandingCountDownTimer(landingActivity, AdConfigProvider.getAdWaitMillis()).start();
         return;
      default:
         if(!landingActivity.isFinishing()) {
            landingActivity.startMainUiAndFinish();
         }
         return;
      }
   }
}
