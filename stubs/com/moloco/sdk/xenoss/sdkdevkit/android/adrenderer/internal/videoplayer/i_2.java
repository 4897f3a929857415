// Stands in for the Moloco video player delegate (Moloco SDK, not served): f is its scope, w the job that publishes progress.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public class i_2 {
    public final CoroutineScope f;
    public Job w;

    public i_2(CoroutineScope scope) {
        this.f = scope;
    }
}
