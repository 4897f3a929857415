// Stands in for a Moloco ad load step holder (Moloco SDK, not served): e is the suspend function it runs.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public final class d1_2 {
    public final Object e;

    public d1_2(Object function) {
        this.e = function;
    }
}
