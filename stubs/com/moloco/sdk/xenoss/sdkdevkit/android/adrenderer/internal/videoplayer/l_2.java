// Stands in for the Moloco video player (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer;

public interface l_2 {
    void play();

    void pause();
}
