// Stands in for the Moloco SDK's watchers of a shown static ad (Moloco SDK, not served): the renderer is not rebuilt and sends no events, so there is nothing to forward to the listener.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import com.moloco.sdk.internal.publisher.e1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class g_2 implements Function2<Object, Object, Object> {
    public final h_2 renderer;
    public final e1_2 listener;
    public final int kind;

    public g_2(h_2 renderer, e1_2 listener, Object continuation, int kind) {
        this.renderer = renderer;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
