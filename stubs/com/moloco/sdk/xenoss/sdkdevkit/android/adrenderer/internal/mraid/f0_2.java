// Stands in for a Moloco renderer state combiner (shrunk suspend block, Moloco SDK not served): two states combine to true when either is true.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

import kotlin.jvm.functions.Function3;

public final class f0_2 implements Function3<Object, Object, Object, Object> {
    public final int a;

    public f0_2(int arity, Object continuation, int kind) {
        this.a = kind;
    }

    @Override
    public Object invoke(Object first, Object second, Object continuation) {
        return Boolean.TRUE.equals(first) || Boolean.TRUE.equals(second);
    }
}
