// Stand-in for the install attribution request (its attribution server cannot be had): the request finishes with no attribution.
package com.applovin.impl.mediation.ads;

import android.content.Context;

import app.attribution.AttributionConfig;
import app.attribution.AttributionManager;
import app.callbacks.AttributionCallback;

public final class h_2 implements Runnable {
    public final int kind;
    public final AttributionManager manager;
    public final Context context;
    public final AttributionConfig config;
    public final AttributionCallback callback;
    public final boolean enabled;

    public h_2(int kind, AttributionManager manager, Context context, AttributionConfig config,
               AttributionCallback callback, boolean enabled) {
        this.kind = kind;
        this.manager = manager;
        this.context = context;
        this.config = config;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onAttributionFinished(null);
        }
    }
}
