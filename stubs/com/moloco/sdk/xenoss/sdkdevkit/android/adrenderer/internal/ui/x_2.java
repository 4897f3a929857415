/* Stand-in for an obfuscated class of the Moloco SDK build (not served): the countdown part of the button; a says
 * whether the timer shows, b and c are what the timer starts from. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

public final class x_2 extends a0_2 {
    public final boolean a;
    public final Object b;
    public final Object c;

    public x_2(boolean a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
