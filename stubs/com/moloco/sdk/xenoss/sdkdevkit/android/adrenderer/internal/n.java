// Stands in for the Moloco VAST ad (Moloco SDK, not served): m is how full the storage holding its media file is.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public class n {
    public String m;
}
