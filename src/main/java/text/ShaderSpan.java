/*
 * Text span that, on each redraw, applies shaderAlpha to the paint through k_2.a and then sets the
 * shader returned by shaderBrush's getValue.
 */
package text;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.runtime.d_2;

import h1.e_2;

import i1.f0_2;

import p0.a1_2;

import app.render.k_2;

public final class ShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final f0_2 fontFamily;
    public final float shaderAlpha;
    public final a1_2 shaderState;
    public final p0.f0_2 shaderBrush;

    public ShaderSpan(f0_2 brush, float shaderAlpha) {
        // The constructor's brush argument is stored in the field named fontFamily.
        this.fontFamily = brush;
        this.shaderAlpha = shaderAlpha;
        this.shaderState = d_2.g(new e_2(9205357640488583168L));
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2 calculation =
                new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2(this, 25);
        // shaderBrush wraps a calculation object that is given this span, so the shader it yields
        // depends on this span's state.
        this.shaderBrush = new p0.f0_2(calculation);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The alpha is applied before the shader is set, on every draw-state update.
        k_2.a(textPaint, this.shaderAlpha);
        textPaint.setShader((Shader) this.shaderBrush.getValue());
    }
}
