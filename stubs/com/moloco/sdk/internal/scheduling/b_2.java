// Stands in for a Moloco scheduling step (shrunk suspend block, Moloco SDK not served): it runs the given function and returns its result.
package com.moloco.sdk.internal.scheduling;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class b_2 implements Function2<Object, Object, Object> {
    public final Function0<?> a;
    public final int b;

    public b_2(Function0<?> function, Object continuation, int kind) {
        this.a = function;
        this.b = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return a.invoke();
    }
}
