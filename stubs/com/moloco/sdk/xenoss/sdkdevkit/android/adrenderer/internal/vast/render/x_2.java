// Stands in for the Moloco SDK's VAST ad renderer (Moloco SDK, not served): the renderer is not rebuilt, so no ad is rendered (null).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

import android.content.Context;
import kotlin.coroutines.Continuation;

public final class x_2 {
    private x_2() {
    }

    public static Object a(Object creative, Context context, Object tracker, Object renderOptions, int primarySetting,
            int secondarySetting, Object locator, Object countdown, boolean muted, Object extra, Continuation<?> continuation) {
        return null;
    }
}
