// Stands in for a Moloco video ad view job (Moloco SDK, not served): the renderer it would watch is not rebuilt, so the job ends at once.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class e_2 implements Function2<Object, Object, Object> {
    public final f_2 a;
    public final int b;

    public e_2(f_2 view, Object continuation, int kind) {
        this.a = view;
        this.b = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
