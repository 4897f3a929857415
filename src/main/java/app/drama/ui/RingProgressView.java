/*
 * Custom view that draws a circular progress ring. A faint full track, in the ring color at alpha
 * 25 of 255, sits under a round-capped arc that starts at the top (-90 degrees) and sweeps
 * clockwise according to setProgress. onMeasure derives the radius, and onDraw builds a square of
 * that radius around the view center.
 */
package app.drama.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.util.LocaleUtils;

import you.drama.shorts.R;

public final class RingProgressView extends View {
    public float sweepAngle = 0.0f;
    public final Paint ringPaint;
    public int ringBgColor;
    public int radius;
    public int strokeWidth;
    public int ringColor;

    public RingProgressView(Context context) {
        super(context, null, 0);
        this.ringPaint = new Paint();
        this.strokeWidth = LocaleUtils.dpToPx(3.0f);
        setRingColor(context.getColor(R.color.th_primary));
        int ringColor = getRingColor();
        setRingBgColor(Color.argb(25, Color.red(ringColor), Color.green(ringColor), Color.blue(ringColor)));
    }

    public int getRingBgColor() {
        return this.ringBgColor;
    }

    public int getRingColor() {
        return this.ringColor;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() / 2;
        int height = getHeight() / 2;
        float centerX = width;
        float centerY = height;
        int radius = this.radius;
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        int ringBgColor = getRingBgColor();
        Paint paint = this.ringPaint;
        paint.setColor(ringBgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getStrokeWidth());
        paint.setAntiAlias(true);
        float cornerRadius = this.radius;
        // A rounded rect whose corner radius is half its side draws as a full circle, which forms
        // the track.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setColor(getRingColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getStrokeWidth());
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        canvas.drawArc(rectF, -90.0f, this.sweepAngle, false, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half of the smaller side minus the stroke keeps the centered stroke inside the view. For
        // example, 100x80 px with a 9 px stroke gives (80 - 9) / 2 = 35.
        this.radius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) - getStrokeWidth()) / 2;
    }

    public void setProgress(int progress) {
        // Uses integer math: 50 gives 18000 / 100 = 180 degrees, and 33 gives 11880 / 100 = 118,
        // truncated. Input is not clamped to 0 to 100.
        this.sweepAngle = (progress * 360) / 100;
        invalidate();
    }

    public void setRingBgColor(int color) {
        this.ringBgColor = color;
    }

    public void setRingColor(int color) {
        this.ringColor = color;
        // Changing the ring color also resets the track color, so call setRingBgColor after
        // setRingColor to keep a custom track.
        setRingBgColor(Color.argb(25, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }
}
