/*
 * Landing screen for the "O_AppBackToFront" scene, built on BaseAppOpenLandingActivity, which
 * allows an app-open ad only once launch_times is above 0. A horizontal bar fills over
 * LandingActivity.appOpenAdDuration milliseconds, measured from onCreate. Each onResume replaces
 * the CountDownTimer, which sets the percentage every 20 ms, and onDestroy cancels it.
 */
package com.zenvovia.activities;

import prefs.AppPreferences;
import prefs.PrefsStore;

import app.core3.AppLogger;

import app.callbacks2.BasePresenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;

import com.velvotra.director.BaseAppOpenLandingActivity;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import np.SecurityChecker;

public class BackToFrontLandingActivity
        extends BaseAppOpenLandingActivity<BasePresenter> {

    public static final AppLogger logger = new AppLogger("BackToFrontLandingActivity");
    public CountDownTimer countDownTimer = null;
    public long startTime;
    public HorizontalProgressBar progressBar;

    @Override
    public final String getScene() {
        return "O_AppBackToFront";
    }

    @Override
    public final boolean canShowAppOpenAd() {
        // launch_times defaults to 0, so a missing value answers false.
        return AppPreferences.INSTANCE.getInt(this, 0, "launch_times") > 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }
        super.onCreate(bundle);
        setContentView(2131558456);
        // Taken once in onCreate, not on resume, so progress after a pause still counts from
        // creation.
        startTime = SystemClock.elapsedRealtime();
        progressBar = (HorizontalProgressBar) findViewById(2131362471);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cancelling the old timer keeps only one timer writing to the bar.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(LandingActivity.appOpenAdDuration, 20L) {

            @Override
            public final void onFinish() {
                // Sets 100 at the end, since the last tick can fall short of it.
                progressBar.setProgress(100);
            }

            @Override
            public final void onTick(long millisUntilFinished) {
                long now = SystemClock.elapsedRealtime();
                // Elapsed share of the duration as a percentage: with a duration of 3000 and 1500
                // ms elapsed, 1500 / 3000 * 100 gives 50; time spent paused counts too, so values
                // above 100 are passed on.
                int progress =
                        (int) ((float) (now - startTime) / (float) LandingActivity.appOpenAdDuration * 100.0F);
                logger.debug("BackToFrontLandingActivity, progress: " + progress);
                progressBar.setProgress(progress);
            }
        }.start();
    }
}
