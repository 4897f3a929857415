package counter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of {@link #getCount()} dim dots, one slot per page, centred in the view.
 */
public class CountView extends View {
    /** Dot diameter and gap between dots, in pixels. */
    public final float dotSize;
    public final float dotGap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public CountView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        dotGap = 6 * density;
        paint.setColor(0x66FFFFFF);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        invalidate();
    }

    /** Centre x of the dot at {@code index} in a view of {@code width} holding {@code count} dots. */
    public static float dotCenterX(int width, int count, int index, float dotSize, float dotGap) {
        float rowWidth = count * dotSize + Math.max(0, count - 1) * dotGap;
        return (width - rowWidth) / 2f + index * (dotSize + dotGap) + dotSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(dotCenterX(getWidth(), count, i, dotSize, dotGap), cy, dotSize / 2f, paint);
        }
    }
}
