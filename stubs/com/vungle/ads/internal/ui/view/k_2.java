// Stand-in for a Vungle SDK internal view with its touch handler (Vungle SDK, not served): no ad
// view is ever made here, and a touch is never consumed.
package com.vungle.ads.internal.ui.view;

import android.view.MotionEvent;
import android.view.View;

public final class k_2 {
    private k_2() {
    }

    public static boolean a(k_2 target, View view, MotionEvent event) {
        return false;
    }
}
