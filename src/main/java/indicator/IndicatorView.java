package indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import counter.CountView;

/**
 * The bright dot drawn over a {@link CountView} row; it sits on the current page's slot and
 * slides toward the next one while the pager scrolls.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotGap;
    private int count;
    private int position;
    private float offset;

    public IndicatorView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        dotGap = 6 * density;
        paint.setColor(0xFFFFFFFF);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        invalidate();
    }

    /** Places the dot at {@code position}, {@code offset} (0..1) of the way to the next slot. */
    public void setPosition(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        int index = ((position % count) + count) % count;
        float x = CountView.dotCenterX(getWidth(), count, index, dotSize, dotGap);
        // The last page slides back toward the first slot, as the carousel wraps around.
        int next = (index + 1) % count;
        float nextX = CountView.dotCenterX(getWidth(), count, next, dotSize, dotGap);
        canvas.drawCircle(x + (nextX - x) * offset, getHeight() / 2f, dotSize / 2f, paint);
    }
}
