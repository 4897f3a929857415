// Stands in for the Moloco VAST ad player (Moloco SDK, not served): the listener its show events go to.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public class o {
    public Object adShowListener;
}
