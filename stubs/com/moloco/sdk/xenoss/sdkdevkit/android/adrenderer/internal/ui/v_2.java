/* Stand-in for an obfuscated class of the Moloco SDK build (not served): the arguments a countdown button is
 * recomposed with. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

public final class v_2 {
    public final Object[] arguments;

    public v_2(a0_2 part, Object modifier, Object onClick, boolean showCountdown, long countdownFontSizeSp,
            long buttonSize, long countdownColor, Object h0, Object onTimerFinish, int changed) {
        arguments = new Object[] {part, modifier, onClick, showCountdown, countdownFontSizeSp, buttonSize,
                countdownColor, h0, onTimerFinish, changed};
    }
}
