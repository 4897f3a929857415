// Stands in for the Moloco VAST ad's plain events (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

public enum b_2 implements d_2 {
    a, b, c, d, e, f, g, h
}
