// Stands in for a Moloco VAST player state value (Moloco SDK, not served): a is whether it plays.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

public final class y_2 {
    public volatile Object a;

    public y_2(Object value) {
        this.a = value;
    }
}
