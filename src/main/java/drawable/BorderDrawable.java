package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** A rounded rectangle background: a fill (a colour or a gradient) with an optional border. */
public class BorderDrawable extends Drawable {

    /** The fill: a gradient when set, else the fill colour for the current state. */
    public final class State {
        public Shader gradient;
        public ColorStateList fillColor;

        /** Applies the fill to the paint. */
        public void applyColors() {
            paint.setShader(gradient);
            if (fillColor != null) {
                paint.setColor(fillColor.getColorForState(getState(), fillColor.getDefaultColor()));
            }
            invalidateSelf();
        }
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final State state = new State();
    public float cornerRadius;
    public int strokeWidth;
    private final RectF rect = new RectF();

    public BorderDrawable() {
        paint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    /** A border of width px in the given colour; 0 draws none. */
    public static void setStroke(BorderDrawable drawable, int width, int color) {
        drawable.strokeWidth = width;
        drawable.strokePaint.setStrokeWidth(width);
        drawable.strokePaint.setColor(color);
        drawable.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (strokeWidth > 0) {
            // The stroke is centred on its path, so the rectangle is inset by half its width.
            float half = strokeWidth / 2f;
            rect.inset(half, half);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
