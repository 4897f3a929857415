/*
 * Drives fake landing progress. Every 50 ms it sets startProgress plus the elapsed share of
 * durationMillis scaled by factor, and on finish it sets endProgress and clears the activity's
 * fakeProgressTimer. millisInFuture sets how long it runs, while durationMillis only sets the
 * scale, so the two can differ.
 */
package app.debug.landing;

import android.os.CountDownTimer;

import com.welvelix.framework.ui.activity.BaseLandingActivity;

public final class ProgressCountDownTimer
   extends CountDownTimer {

   public final BaseLandingActivity activity;
   public final int startProgress;
   public final long durationMillis;
   public final double factor;
   public final int endProgress;

    public ProgressCountDownTimer(BaseLandingActivity activity, long millisInFuture, int startProgress, long durationMillis, double factor, int endProgress) {
      super(millisInFuture, 50L);
      this.activity = activity;
      this.startProgress = startProgress;
      this.durationMillis = durationMillis;
      this.factor = factor;
      this.endProgress = endProgress;
   }

   @Override
   public final void onFinish() {
      StringBuilder builder = new StringBuilder("onFinish, setProgress: ");
      int progress = this.endProgress;
      net.pubnative.lite.sdk.a_2.r(builder, progress, BaseLandingActivity.LOGGER);
      BaseLandingActivity landingActivity = this.activity;
      landingActivity.updateProgress(progress);
      // Clearing the field records that no fake progress timer is running any more.
      landingActivity.fakeProgressTimer = null;
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      long duration = this.durationMillis;
      // Floating-point math truncated to int. For example, start 20, duration 4000, factor 0.5 and
      // 2000 left gives (2000*100.0/4000)*0.5 = 25, so progress is 45. If millisInFuture exceeds
      // durationMillis, early ticks give a negative delta.
      int delta = (int)((duration - millisUntilFinished) * 100.0 / duration * this.factor);
      int progress = this.startProgress + delta;
      StringBuilder message = new StringBuilder();
      message.append("onTick, setProgress: ");
      message.append(progress);
      message.append(", millisUntilFinished: ");
      message.append(millisUntilFinished);
      BaseLandingActivity.LOGGER.debug(message.toString());
      BaseLandingActivity landingActivity = this.activity;
      landingActivity.updateProgress(progress);
   }
}
