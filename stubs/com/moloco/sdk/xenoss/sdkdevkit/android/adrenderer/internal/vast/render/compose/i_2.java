// Stands in for the Moloco SDK's compose holder (Moloco SDK, not served): n is the main-thread dispatcher its player steps run on.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class i_2 {
    public static final CoroutineContext n = Dispatchers.getMain();

    private i_2() {
    }
}
