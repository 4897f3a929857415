/*
 * A character span that paints text with a horizontal linear gradient. updateDrawState turns on
 * anti-aliasing and installs a LinearGradient from x=0 to width across the colors, spaced evenly
 * because no positions are passed. CLAMP tiling makes text beyond width keep the last color.
 */
package app.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.annotation.ColorInt;

public final class GradientSpan extends CharacterStyle {
    public final float width;
    /**
     * LinearGradient needs at least two colors and throws otherwise.
     */
    public final int[] colors;
    public final int mode;

    public GradientSpan(@ColorInt int[] colors, float width, int mode) {
        super();
        this.mode = mode;
        this.colors = colors;
        this.width = width;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        switch (mode) {
            case 0:
                textPaint.setAntiAlias(true);
                Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                // A new shader is built on every draw-state update, anchored at x=0 in the paint's
                // coordinates.
                textPaint.setShader(new LinearGradient(0.0F, 0.0F, this.width, 0.0F, this.colors, null, tileMode));
                break;
            default:
                textPaint.setAntiAlias(true);
                tileMode = Shader.TileMode.CLAMP;
                textPaint.setShader(new LinearGradient(0.0F, 0.0F, this.width, 0.0F, this.colors, null, tileMode));
                break;
        }
    }
}
