// Stands in for the Moloco VAST ad screen (Moloco SDK, not served): k is the flow of its close events.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

public class VastActivity {
    public static final a30.g_2 k = new a30.g_2(SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND));
}
