/*
 * Draws one subtitle cue on a Canvas from state held in public fields. It draws either a pair of
 * text layouts with an optional background and edge effect, or a bitmap scaled into a rectangle.
 * The constructor fixes line-spacing defaults from the theme and an edge width scaled to screen
 * density. Callers fill the layouts, offsets, colors, rectangle and bitmap before calling draw,
 * which picks the path by its drawText argument.
 */
package app.animation.listeners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class SubtitlePainter {
    public int boundsLeft;
    public int boundsTop;
    public int boundsRight;
    public int boundsBottom;
    public StaticLayout textLayout;
    public StaticLayout shadowLayout;
    public int offsetX;
    public int offsetY;
    public int backgroundPadding;
    public Rect bitmapRect;
    public CharSequence text;
    public Layout.Alignment textAlignment;
    public Bitmap bitmap;
    public float linePosition;
    public int lineType;
    public int lineAnchor;
    public float position;
    public int positionAnchor;
    public float size;
    public float bitmapHeight;
    public int textColor;
    public int windowColor;
    public int backgroundColor;
    public int outlineColor;
    public int edgeType;
    public float defaultTextSize;
    public float textSize;
    public float bottomPaddingFraction;
    public final float defaultLineSpacingAdd;
    public final float defaultLineSpacingMultiplier;
    public final float outlineWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;

    public SubtitlePainter(Context context) {
        TypedArray localTypedArray = context.obtainStyledAttributes(null,
                new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        // Theme values fall back to 0 extra pixels and a 1.0 multiplier; the TypedArray is
        // recycled right after reading.
        defaultLineSpacingAdd = localTypedArray.getDimensionPixelSize(0, 0);
        defaultLineSpacingMultiplier = localTypedArray.getFloat(1, 1.0F);
        localTypedArray.recycle();

        // Two density-independent pixels rounded to whole pixels: at 480 dpi, 2 × 480 / 160 = 6.
        // Shadow radius and offset reuse the same value.
        outlineWidth = Math.round(2.0F * context.getResources().getDisplayMetrics().densityDpi / 160.0F);
        shadowRadius = outlineWidth;
        shadowOffset = shadowRadius;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas, boolean drawText) {
        if (drawText) {
            Layout layout = textLayout;
            Layout edgeLayout = shadowLayout;
            // Both layouts are required; if either is null, the text path draws nothing, not even
            // the background.
            if (layout != null && edgeLayout != null) {
                // Saving here lets restoreToCount undo the translation after the text is drawn.
                int save = canvas.save();
                canvas.translate(offsetX, offsetY);
                if (Color.alpha(this.backgroundColor) > 0) {
                    int backgroundColor = this.backgroundColor;
                    Paint backgroundPaint = this.backgroundPaint;
                    backgroundPaint.setColor(backgroundColor);
                    // The background box extends backgroundPadding beyond the layout on the left
                    // and right but not vertically; a fully transparent color skips it.
                    canvas.drawRect(-backgroundPadding, 0.0F, layout.getWidth() + backgroundPadding, layout.getHeight(), backgroundPaint);
                }
                int edgeType = this.edgeType;
                int raised = 1;
                Paint textPaint = this.textPaint;
                // Edge types: 1 outline, 2 drop shadow, 3 raised, 4 depressed.
                if (edgeType == 1) {
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(outlineWidth);
                    textPaint.setColor(outlineColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // The outline comes from stroking shadowLayout in outlineColor; the fill pass
                    // below then draws the main layout on top.
                    edgeLayout.draw(canvas);
                } else {
                    float shadowRadius = this.shadowRadius;
                    if (edgeType == 2) {
                        float shadowOffset = this.shadowOffset;
                        // The drop shadow is set on the paint once and applied when the main
                        // layout is drawn, offset down and right by shadowOffset.
                        textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, outlineColor);
                    } else if (edgeType == 3 || edgeType == 4) {
                        if (edgeType != 3) {
                            raised = 0;
                        }
                        // As a color int, -1 is opaque white. Raised puts white up-left and
                        // outlineColor down-right, and depressed swaps them. The first shadow is
                        // drawn with shadowLayout, the second with the main layout.
                        int firstShadowColor = raised != 0 ? -1 : outlineColor;
                        int secondShadowColor = raised != 0 ? outlineColor : -1;
                        float offset = shadowRadius / 2.0F;
                        textPaint.setColor(textColor);
                        textPaint.setStyle(Paint.Style.FILL);
                        float negativeOffset = -offset;
                        textPaint.setShadowLayer(shadowRadius, negativeOffset, negativeOffset, firstShadowColor);
                        edgeLayout.draw(canvas);
                        textPaint.setShadowLayer(shadowRadius, offset, offset, secondShadowColor);
                    }
                }
                // Color and style are reset because the outline case left the paint stroked in
                // outlineColor.
                textPaint.setColor(textColor);
                textPaint.setStyle(Paint.Style.FILL);
                layout.draw(canvas);
                // Clearing the shadow keeps it from carrying into later draws with this paint.
                textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                canvas.restoreToCount(save);
            }
            return;
        }
        // Both getClass calls throw NullPointerException before drawing if the rect or bitmap is
        // missing. The null source rectangle draws the whole bitmap into bitmapRect.
        bitmapRect.getClass();
        bitmap.getClass();
        canvas.drawBitmap(bitmap, null, bitmapRect, bitmapPaint);
    }
}
