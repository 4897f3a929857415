// Stands in for a Moloco publisher predicate on a flow's values (shrunk suspend block, Moloco SDK not served): a value passes when it is true.
package com.moloco.sdk.internal.publisher;

import kotlin.jvm.functions.Function2;

public final class j1_2 implements Function2<Object, Object, Object> {
    public final int a;

    public j1_2(int arity, Object continuation, int kind) {
        this.a = kind;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return Boolean.TRUE.equals(value);
    }
}
