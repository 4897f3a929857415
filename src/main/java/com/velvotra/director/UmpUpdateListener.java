/*
 * When a UMP update completes, shows a short toast and rebuilds the debug activity's list, so its
 * consent status text is refreshed.
 */
package com.velvotra.director;

import android.widget.Toast;

import consent.UmpUpdateCallback;

public final class UmpUpdateListener implements UmpUpdateCallback {
    public final AdsDebugActivity activity;

    public UmpUpdateListener(AdsDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        Toast.makeText(activity, "Update UMP complete", Toast.LENGTH_SHORT).show();
        activity.populateDebugItems();
    }
}
