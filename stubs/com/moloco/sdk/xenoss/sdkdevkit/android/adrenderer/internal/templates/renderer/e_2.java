// Stands in for a Moloco template renderer step (shrunk suspend block, Moloco SDK not served): the renderer it would read is not rebuilt, so it gives nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import kotlin.jvm.functions.Function2;

public final class e_2 implements Function2<Object, Object, Object> {
    public final Object a;
    public final int b;

    public e_2(Object host, Object continuation, int kind) {
        this.a = host;
        this.b = kind;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return null;
    }
}
