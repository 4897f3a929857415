// Stands in for the Moloco SDK's full-screen ad activity state (Moloco SDK, not served); no Moloco ad is ever shown here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FullscreenWebviewActivity {
    /** Pending show requests. */
    public static final List<Object> i = new ArrayList<>();
    /** The activity on screen. */
    public static WeakReference<Activity> j = new WeakReference<>(null);
    /** Ads waiting for the activity. */
    public static final List<Object> k = new ArrayList<>();
    /** The displaying event of the ad on screen. */
    public static Object l;

    private FullscreenWebviewActivity() {
    }
}
