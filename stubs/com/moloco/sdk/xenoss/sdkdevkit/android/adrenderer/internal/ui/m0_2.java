/* Stand-in for an obfuscated class of the Moloco SDK build (not served): the content of a background text composable, holding what it draws. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

public final class m0_2 {
    public final Object[] args;

    public m0_2(Object... args) {
        this.args = args;
    }
}
