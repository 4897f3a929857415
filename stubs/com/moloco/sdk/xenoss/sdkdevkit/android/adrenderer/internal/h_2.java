// Stands in for the Moloco SDK's static ad renderer (Moloco SDK, not served): its context (b), config (c), recorder (d), show options (g) and whether the ad is showing (i).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import android.content.Context;

public class h_2 {
    public final Context b;
    public final Object c;
    public final Object d;
    public final Object g;
    public final flow.MutableStateFlow i = new flow.MutableStateFlow(false);

    public h_2(Context context, Object config, Object recorder, Object options) {
        this.b = context;
        this.c = config;
        this.d = recorder;
        this.g = options;
    }
}
