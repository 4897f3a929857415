// Stands in for the Moloco SDK's rendered VAST ad (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

public interface t_2 {
    void destroy();
}
