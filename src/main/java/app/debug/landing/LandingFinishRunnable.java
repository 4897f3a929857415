/*
 * Runs on the main thread when the landing wait ends. Type 0, on timeout, finishes a paused
 * activity or else starts the main UI and finishes. Other types, when the wait ends early, finish
 * a paused activity or else try the "I_EnterMainPage" interstitial with a LandingAdListener. An
 * activity already finishing is left alone.
 */
package app.debug.landing;

import com.welvelix.framework.ui.activity.BaseLandingActivity;

import ads5.InterstitialAdController;

public final class LandingFinishRunnable
   implements Runnable {

   public final int type;
   public final LandingCountDownTimer owner;

    public LandingFinishRunnable(LandingCountDownTimer owner, int type) {
      this.type = type;
      this.owner = owner;
   }

    @Override
    public final void run() {
      switch(this.type) {
      case 0: {
         BaseLandingActivity activity = (BaseLandingActivity)this.owner.owner;
         // A paused activity only finishes; the main UI is not started in the background.
         if(activity.paused) {
            BaseLandingActivity.LOGGER.debug("Activity isPaused. Just finish");
            activity.finish();
            return;
         }

         BaseLandingActivity.LOGGER.debug("onFinish startMainActivityAndFinishSelf");
         activity.startMainUiAndFinish();
         return;
      }
      default: {
         LandingCountDownTimer timer = this.owner;
         BaseLandingActivity activity = (BaseLandingActivity)timer.owner;
         if(!activity.isFinishing()) {
            if(activity.paused) {
               activity.finish();
            } else {
               // From here LandingAdListener decides what happens when the ad shows and when it is
               // dismissed.
               InterstitialAdController.getInstance().tryShow(activity, "I_EnterMainPage", 1,
                       new LandingAdListener(timer));
            }
         }
         return;
      }
      }
   }
}
