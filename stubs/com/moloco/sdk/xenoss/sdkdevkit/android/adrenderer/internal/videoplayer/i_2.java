// Stands in for the Moloco video player delegate (Moloco SDK, not served): f is its scope, w the job that publishes progress, q its player (null until set) and g the progress state.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public class i_2 {
    public final CoroutineScope f;
    public Job w;
    public Player q;
    public final z20.w1_2 g = new z20.w1_2(null);

    public i_2(CoroutineScope scope) {
        this.f = scope;
    }

    /** The player's position (s0) and duration (x0), in milliseconds. */
    public interface Player {
        long s0();

        long x0();
    }
}
