// Stands in for a Moloco SDK suspend step (Moloco SDK, not served): kind 24 builds a view presenter's view; the SDK's other kinds (its renderer steps) are not rebuilt and give nothing.
package com.moloco.sdk.acm.eventprocessing;

import kotlin.jvm.functions.Function2;

public final class h_2 implements Function2<Object, Object, Object> {
    private final Object target;
    private final int kind;

    public h_2(Object target, Object continuation, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return kind == 24 ? ((views.ViewFactory) target).createView() : null;
    }
}
