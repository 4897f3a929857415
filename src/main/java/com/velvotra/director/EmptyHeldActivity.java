package com.velvotra.director;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ads.PlayAppMarker;

import np.SecurityChecker;

/**
 * Has no layout. It registers itself with PlayAppMarker, reports being shown, then finishes at
 * once.
 */
public class EmptyHeldActivity extends FragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Check if the app is secure
        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        // The activity must be registered as held before onHeldActivityShown is reported.
        PlayAppMarker.getInstance().setHeldActivity(this);
        PlayAppMarker.getInstance().onHeldActivityShown();

        finish();
    }
}
