// Stands in for the Moloco template fullscreen ad (Moloco SDK, not served): destroy releases its screen.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public class k_2 {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
