// Stands in for the Moloco SDK's full-screen ad activity state (Moloco SDK, not served); no Moloco ad is ever shown here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class FullscreenWebviewActivity {
    /** The ad being shown, held weakly. */
    public static WeakReference<Object> i = new WeakReference<>(null);
    /** The activity on screen. */
    public static WeakReference<Activity> j = new WeakReference<>(null);
    /** The metrics recorder of the ad on screen, held weakly. */
    public static WeakReference<Object> k = new WeakReference<>(null);
    /** The displaying event of the ad on screen. */
    public static Object l;
    /** The event told when the ad is closed by force. */
    public static Object m;

    private FullscreenWebviewActivity() {
    }
}
