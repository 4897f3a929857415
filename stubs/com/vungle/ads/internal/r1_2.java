// Stand-in for a touch handler inside the Vungle SDK (not served): no Vungle ad is ever loaded, so
// a touch forwarded to it is never consumed.
package com.vungle.ads.internal;

import android.view.MotionEvent;
import android.view.View;

public final class r1_2 {
    private r1_2() {
    }

    public static boolean a(r1_2 target, View view, MotionEvent event) {
        return false;
    }
}
