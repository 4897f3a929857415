// Stands in for the Chartboost SDK (not served): its startup step has nothing to start here.
package com.chartboost.sdk;

import android.content.Context;

public final class Chartboost {
    private Chartboost() {
    }

    public static void a(Context context) {
    }
}
