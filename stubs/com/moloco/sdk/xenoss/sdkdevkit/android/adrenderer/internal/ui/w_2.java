/* Stand-in for an obfuscated class of the Moloco SDK build (not served): the countdown button's content block. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import kotlin.jvm.functions.Function0;

public final class w_2 {
    public final Function0<?> onClick;
    public final boolean showCountdown;
    public final long countdownFontSizeSp;
    public final long buttonSize;
    public final long countdownColor;

    public w_2(Function0<?> onClick, boolean showCountdown, long countdownFontSizeSp, long buttonSize,
            long countdownColor) {
        this.onClick = onClick;
        this.showCountdown = showCountdown;
        this.countdownFontSizeSp = countdownFontSizeSp;
        this.buttonSize = buttonSize;
        this.countdownColor = countdownColor;
    }
}
