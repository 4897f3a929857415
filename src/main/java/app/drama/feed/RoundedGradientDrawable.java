/*
 * Draws a rounded rectangle filled with a three-colour linear gradient at a fixed angle. The
 * shader is rebuilt on every bounds change, so draw only fills the stored rectangle with the
 * current paint.
 */
package app.drama.feed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundedGradientDrawable extends Drawable {
    public final Paint paint;
    public final RectF bounds;
    public final int[] colors;
    public final float cornerRadius;

    public RoundedGradientDrawable(int[] colors, float cornerRadius) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corners.
        this.paint = new Paint(1);
        this.bounds = new RectF();
        this.colors = colors;
        this.cornerRadius = cornerRadius;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        float f = this.cornerRadius;
        canvas.drawRoundRect(this.bounds, f, f, this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        this.bounds.set(rect);
        double radians = Math.toRadians(161.39785986385255d);
        float sin = (float) Math.sin(radians);
        float cos = -((float) Math.cos(radians));
        // The rectangle's length measured along the gradient direction (sin, -cos). Placing the
        // endpoints half of it on either side of the centre makes the gradient span the whole
        // shape.
        float width = (rect.width() * Math.abs(sin)) + (rect.height() * Math.abs(cos));
        float f = width / 2.0f;
        // Empty bounds give zero length, and in that case no shader is set.
        if (f <= 0.0f) {
            return;
        }
        float exactCenterX = rect.exactCenterX();
        float f2 = sin * f;
        float exactCenterY = rect.exactCenterY();
        float f3 = cos * f;
        // The three stop positions require colors to hold exactly three entries, because
        // LinearGradient rejects arrays of unequal length. CLAMP fills the area before the first
        // stop and after the last with the edge colours.
        this.paint.setShader(new LinearGradient(exactCenterX - f2, exactCenterY - f3, rect.exactCenterX() + f2, rect.exactCenterY() + f3, this.colors, new float[]{0.17102f, 0.68232f, 0.95882f}, Shader.TileMode.CLAMP));
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        // Alpha and colour filter live on the shared paint, and invalidateSelf makes the change
        // visible.
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
