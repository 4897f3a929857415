/*
 * Draws two optional effects behind its children, both in the theme's primary color: a circle that
 * grows and fades as fraction rises, and a stroked outline of the view's bounds whose alpha comes
 * from highlightAlpha. Callers set rippleActive or highlightActive and then drive the values
 * through setFraction and setHlAlpha. Each setter posts an invalidate so the next dispatchDraw
 * uses the new value. Changing a flag alone triggers no redraw.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.theme.ThemeAttrs;

import you.drama.shorts.R;

public class RippleView extends LinearLayout {
    public final Paint ripplePaint;
    public final Paint highlightPaint;
    public final int primaryColor;

    public float fraction;
    public int highlightAlpha;

    public boolean rippleActive;
    public boolean highlightActive;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ripplePaint = new Paint();
        highlightPaint = new Paint();

        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(20);

        primaryColor = getResources().getColor(
                ThemeAttrs.resolveThemeAttr(R.attr.colorPrimary, context, R.color.th_primary));
        highlightPaint.setColor(primaryColor);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (rippleActive) {
            // The circle is centered at two thirds of the width and mid-height, and its radius
            // grows from 0 to the larger of cx and cy. For example, a 300x100 view gives cx=200,
            // cy=50 and maxRadius=200. At fraction 0.5 the radius is 100 and the alpha is half of
            // the primary color's alpha.
            float cx = getWidth() * 2 / 3f;
            float cy = getHeight() / 2f;
            float maxRadius = Math.max(cx, cy);

            float scale = fraction * maxRadius;
            int alpha = Math.round(Color.alpha(primaryColor) * (1 - fraction));
            // This keeps the primary color's RGB bytes and replaces only its top alpha byte.
            int newColor = alpha << 24 | primaryColor & 0x00FFFFFF;

            int oldColor = ripplePaint.getColor();
            ripplePaint.setColor(newColor);
            canvas.drawCircle(cx, cy, scale, ripplePaint);
            ripplePaint.setColor(oldColor);
        }

        if (highlightActive) {
            int oldColor = highlightPaint.getColor();
            // highlightAlpha lands in the top byte, so only 0..255 gives a clean alpha.
            int newColor = highlightAlpha << 24 | oldColor & 0x00FFFFFF;
            highlightPaint.setColor(newColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
            highlightPaint.setColor(oldColor);
        }

        // The effects are painted before the children, so the children appear on top of them.
        super.dispatchDraw(canvas);
    }

    public void setFraction(float f) {
        fraction = f;
        postInvalidate();
    }

    public void setHlAlpha(int alpha) {
        highlightAlpha = alpha;
        postInvalidate();
    }
}
