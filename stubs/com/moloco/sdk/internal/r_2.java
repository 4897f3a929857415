// Stands in for a Moloco SDK bid-model holder (Moloco SDK, not served): a default model and the current one.
package com.moloco.sdk.internal;

import com.moloco.sdk.internal.ortb.model.d_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class r_2 {
    public static final Lazy<d_2> a = LazyKt.lazy(d_2::new);
    public static volatile d_2 current;

    private r_2() {
    }

    public static Object c(d_2 model) {
        current = model;
        return Unit.INSTANCE;
    }
}
