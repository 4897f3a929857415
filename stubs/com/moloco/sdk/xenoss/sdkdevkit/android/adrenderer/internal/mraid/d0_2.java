// Stands in for a Moloco MRAID command from the page (Moloco SDK, not served): the command the bridge dispatches.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public final class d0_2 {
    public final Object a;

    public d0_2(Object command) {
        this.a = command;
    }
}
