// Stand-in for the Unity Ads web-view container (not served): no Unity ad is ever loaded, so no
// container exists and a touch forwarded to it is never consumed.
package com.unity3d.ads.adplayer;

import android.view.MotionEvent;
import android.view.View;

public final class AndroidWebViewContainer {
    private AndroidWebViewContainer() {
    }

    public static boolean a(AndroidWebViewContainer container, View view, MotionEvent event) {
        return false;
    }
}
