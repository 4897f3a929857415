// Stand-in for the touch handler of a Chartboost SDK view (Chartboost SDK, not served): with no ad
// view shown, a touch is never consumed.
package com.chartboost.sdk.impl;

import android.view.MotionEvent;
import android.view.View;

public final class v2_2 {
    private v2_2() {
    }

    public static boolean a(hh_2 target, View view, MotionEvent event) {
        return false;
    }
}
