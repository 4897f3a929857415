// Stands in for a Moloco SDK show callback (Moloco SDK, not served): kind 1 tells the listener the ad was closed.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import com.moloco.sdk.internal.publisher.e1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0<Unit> {
    private final e1_2 listener;
    private final int kind;

    public b_2(e1_2 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        listener.a();
        return Unit.INSTANCE;
    }
}
