// Stands in for a Moloco SDK video player step (Moloco SDK, not served): the player is not rebuilt, so the step does nothing.
package com.moloco.sdk.internal.services.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class g_2 implements Function2<Object, Object, Object> {
    public g_2(Object player, String url, Object first, Object second, Object continuation, int kind) {
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
