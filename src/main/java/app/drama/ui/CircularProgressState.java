/*
 * Mutable drawing state for a circular progress ring. It holds an anti-aliased, square-capped
 * stroke paint for the arc, an anti-aliased fill paint, the bounds, and the current arc start, end
 * and rotation. It also holds the initial* snapshot that RingRotationAnimation interpolates from
 * and RingAnimationListener refreshes on each repeat. Code that changes the arc calls
 * invalidateOwner afterwards.
 */
package app.drama.ui;

import android.graphics.Paint;
import android.graphics.RectF;

public final class CircularProgressState {
    public final RectF bounds = new RectF();
    public final Paint arcPaint = new Paint();
    public final Paint centerPaint;
    public float arcStart = 0.0f;
    public float arcEnd = 0.0f;
    public float rotation = 0.0f;
    public float strokeWidth = 5.0f;
    public float strokeInset = 2.5f;
    public int animationFrame;
    /**
     * Must be non-empty by the first repeat, because the listener advances colorIndex modulo
     * colors.length.
     */
    public int[] colors;
    public double ringDiameter;
    public float initialArcStart;
    public int animationStep;
    public float initialArcEnd;
    public float initialRotation;
    public int colorIndex;
    public final InitWorker owner;

    public CircularProgressState(InitWorker initWorker) {
        Paint paint = new Paint();
        this.centerPaint = paint;
        this.owner = initWorker;
        this.arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public final void invalidateOwner() {
        this.owner.invalidateDrawable(null);
    }
}
