/*
 * Draws a switch made of a track, a thumb and a halo. The track is two end circles joined by a
 * rectangle. The thumb's horizontal position follows progress from 0 to 1. While checked and not
 * dragging, a halo is drawn that grows and fades with progress. The checked thumb and track colors
 * come from styled attributes with fallbacks. setProgress redraws the view, but changing checked
 * or dragging does not.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.theme.StyleableIds;

@SuppressWarnings("unused")
public class ToggleView extends View {
    public final Paint thumbPaint;
    public final Paint trackPaint;
    public final Paint haloPaint;
    public final int checkedThumbColor;
    public final int checkedTrackColor;
    public final int haloColor;
    public boolean checked;
    public boolean dragging;
    public final float density;

    public float progress;

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Index 1 of ATTRS_B supplies the checked thumb color and index 0 the checked track color.
        // The array is recycled in finally even if reading a color fails.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_B, 0, 0);
        try {
            checkedThumbColor = ta.getColor(1, 0xff87d065);
            checkedTrackColor = ta.getColor(0, 0xff5ba547);
        } finally {
            ta.recycle();
        }

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(0xffb0b0b0);
        thumbPaint.setShadowLayer(5, 3, 3, 0x80000000);
        // Software rendering is used so the thumb's shadow layer is drawn on shapes, which
        // hardware-accelerated canvases on older platform levels skip.
        setLayerType(LAYER_TYPE_SOFTWARE, thumbPaint);

        trackPaint = new Paint();
        trackPaint.setColor(0xff868686);

        haloPaint = new Paint();
        haloPaint.setColor(0x7787d065);

        haloColor = 0xffb0b0b0;

        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        float cy = height / 2f;

        // The checked colors overwrite the unchecked paint colors set in the constructor.
        if (checked) {
            trackPaint.setColor(checkedTrackColor);
            thumbPaint.setColor(checkedThumbColor);
        }

        // With density 2, haloRadius is 20px and thumbRadius is 10px. The track is 2*thumbRadius
        // tall and vertically centered.
        float haloRadius = density * (20f / 2);
        float thumbRadius = density * (10f / 2);

        float thumbInset = (height - 2 * thumbRadius) / 2;

        float leftCircleR = thumbRadius;
        // The end-circle centers sit 20dp apart, centered horizontally. For width 100px and
        // density 2, leftCircleCX is (100-40)/2 = 30 and rightCircleCX is 70, so the track
        // rectangle spans from 30 to 70.
        float leftCircleCX = (width - 20f * density) / 2;
        float leftCircleCY = height / 2f;
        canvas.drawCircle(leftCircleCX, leftCircleCY, leftCircleR, trackPaint);

        float rightCircleR = thumbRadius;
        float rightCircleCX = width - leftCircleCX;
        float rightCircleCY = height / 2f;
        canvas.drawCircle(rightCircleCX, rightCircleCY, rightCircleR, trackPaint);

        float trackLeft = leftCircleCX;
        float trackTop = thumbInset;
        float trackRight = width - trackLeft;
        float trackBottom = height - trackTop;
        canvas.drawRect(trackLeft, trackTop, trackRight, trackBottom, trackPaint);

        // The thumb slides from the left end center at progress 0 to the right end at progress 1.
        // With the numbers above, progress 0.5 gives 30 + 40*0.5 = 50. Its radius is
        // haloRadius/1.2, about 8.3dp.
        float thumbCX = leftCircleCX + (width - 2 * leftCircleCX) * progress;
        canvas.drawCircle(thumbCX, cy, haloRadius / 1.2f, thumbPaint);

        if (checked && !dragging) {
            int oldColor = haloColor;
            // The halo is centered in the view, and its radius grows from 0 to 2*haloRadius while
            // its alpha falls. At progress 0.5 and density 2 the radius is 20px and the alpha is
            // round(255*0.5) = 128.
            int alphaChannel = Math.round(Color.alpha(oldColor) * (1 - progress));
            int rgbChannels = oldColor & 0x00FFFFFF;
            int newColor = alphaChannel << 24 | rgbChannels;
            haloPaint.setColor(newColor);
            canvas.drawCircle(width / 2f, cy, haloRadius * 2 * progress, haloPaint);
        }
    }

    public void setProgress(float p) {
        progress = p;
        postInvalidate();
    }
}
