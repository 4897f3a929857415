// Stands in for a Moloco VAST touch handler (Moloco SDK, not served): a waits for gestures, of which there are none here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch;

import kotlin.Unit;

public final class b_2 {
    public Object a(Object continuation) {
        return Unit.INSTANCE;
    }
}
