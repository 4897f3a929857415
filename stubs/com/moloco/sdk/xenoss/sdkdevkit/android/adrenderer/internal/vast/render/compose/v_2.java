// Stands in for a Moloco Compose helper (Moloco SDK, not served): whether a boxed id equals a long id.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public final class v_2 {
    private v_2() {
    }

    public static boolean s(Object boxed, long value) {
        return boxed instanceof Long && (Long) boxed == value;
    }
}
