/*
 * Callback for the landing interstitial, reaching the BaseLandingActivity through the owning
 * LandingCountDownTimer's owner field, so that timer must be type 0. When the ad shows, fake
 * progress stops and progress is set to 100. When the ad is dismissed, the main UI starts and the
 * activity finishes, unless it is already finishing.
 */
package app.debug.landing;

import com.welvelix.framework.ui.activity.BaseLandingActivity;

import ads5.AdCallback;

public final class LandingAdListener
   implements AdCallback {

   public final LandingCountDownTimer owner;

    public LandingAdListener(LandingCountDownTimer owner) {
      this.owner = owner;
   }

    @Override
    public final void onShown() {
      LandingCountDownTimer timer = this.owner;
      BaseLandingActivity activity = (BaseLandingActivity)timer.owner;
      activity.cancelFakeProgress();
      BaseLandingActivity landingActivity = (BaseLandingActivity)timer.owner;
      landingActivity.updateProgress(100);

   }

    @Override
    public final void onDismissed() {
      LandingCountDownTimer timer = this.owner;
      BaseLandingActivity activity = (BaseLandingActivity)timer.owner;
      boolean finishing = activity.isFinishing();
      // Skipped when the activity is already finishing, so the main UI is not started a second
      // time.
      if(!finishing) {
         BaseLandingActivity landingActivity = (BaseLandingActivity)timer.owner;
         landingActivity.startMainUiAndFinish();
      }
   }
}
