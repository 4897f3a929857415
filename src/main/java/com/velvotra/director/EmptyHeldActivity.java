package com.velvotra.director;

import android.os.Bundle;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import ads3.AdsManager;

import np.SecurityChecker;

/**
 * Has no layout. It registers itself as the ads' held activity, starts the ad loading, then
 * finishes at once.
 */
public class EmptyHeldActivity extends ThemedBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Check if the app is secure
        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        // The activity must be registered as held before the loading starts.
        AdsManager.getInstance().setHeldActivity(this);
        AdsManager.getInstance().startLoading();

        finish();
    }
}
