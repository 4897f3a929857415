/*
 * Runs after the interstitial shown before playing a drama picked from the exit recommendations.
 * onComplete launches the chosen drama and sets the activity's exitAllowed and skipOnDestroy, so
 * its coming finish skips both the exit interstitial and the rating prompt. It also shares the
 * remove-ads flag rule with DramaPlayActivity, and onAdShown counts each shown ad.
 */
package com.telterel.activities;

import textutil.LogHelper;

import tasks.DelayedActivityTask;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import ads.InterstitialHelper;

import play.InterstitialCounter;

public final class ExitRecommendationListener implements InterstitialHelper.Callback {

    public final DramaPlayActivity activity;

    public final Bundle extras;

    public ExitRecommendationListener(DramaPlayActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public final void onComplete() {
        // Expects the picked id under "selected_drama_id" in extras.
        String selectedDramaId = this.extras.getString("selected_drama_id");

        LogHelper.logConcat("clicked play, id is: ", selectedDramaId, DramaPlayActivity.LOG);

        // startDrama works asynchronously, so the current activity is still open at this point.
        DramaPlayActivity.startDrama(this.activity, selectedDramaId, "exit_recommendation");

        this.activity.overridePendingTransition(0, 0);

        this.activity.exitAllowed = true;
        this.activity.skipOnDestroy = true;

        // DelayedActivityTask runs one second later, after the flags above are set.
        new Handler().postDelayed(new DelayedActivityTask(this.activity, 4), 1000);

        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("th_drama_shorts_config", 0);

        boolean hasShownDialog = false;
        if (sharedPreferences != null) {
            hasShownDialog = sharedPreferences.getBoolean("has_shown_remove_ads_dialog", false);
        }

        if (!hasShownDialog) {
            SharedPreferences sharedPreferences2 = this.activity.getSharedPreferences("th_drama_shorts_config", 0);
            int hasWatchedInterstitialCount = 0;

            if (sharedPreferences2 != null) {
                hasWatchedInterstitialCount = sharedPreferences2.getInt("has_watched_interstitial_count", 0);
            }

            // Sets the remove-ads flag once more than two watched interstitials are recorded (3 or
            // more), as in DramaPlayActivity.finish.
            if (hasWatchedInterstitialCount > 2) {
                SharedPreferences sharedPreferences3 = this.activity.getSharedPreferences("th_drama_shorts_config", 0);
                SharedPreferences.Editor editor;
                editor = sharedPreferences3 == null ? null : sharedPreferences3.edit();
                if (editor != null) {
                    editor.putBoolean("has_shown_remove_ads_dialog", true);
                    editor.apply();
                }
            }
        }

    }

    @Override
    public final void onAdShown() {
        int numberOfTimes = InterstitialCounter.getCount(this.activity);
        InterstitialCounter.setCount(numberOfTimes + 1, this.activity);
    }
}
