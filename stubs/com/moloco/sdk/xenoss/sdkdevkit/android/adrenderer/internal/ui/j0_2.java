/* Stand-in for an obfuscated class of the Moloco SDK build (not served): the block that runs a background text composable again, holding the arguments of its call. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

public final class j0_2 {
    public final Object[] args;

    public j0_2(Object... args) {
        this.args = args;
    }
}
