/*
 * Holds state for an outline effect on a FlashButton. attach binds the button and builds the
 * stroke paint and an empty Path, so strokePaint and strokePath stay null until attach runs.
 */
package app.drama.ui;

import android.graphics.Paint;
import android.graphics.Path;

import app.util.LocaleUtils;

import com.welvelix.common.ui.view.FlashButton;

public final class FlashHighlighter {
    public Paint strokePaint;
    public Path strokePath;
    public FlashButton targetButton;
    public int elapsedFrames = 0;
    public boolean pulsing = false;
    public boolean fadeIn = true;
    public boolean repeating = true;
    public float strokeWidthPx;
    public final androidx.lifecycle.c0_2 invalidateCallback = new androidx.lifecycle.c0_2(this, 11);

    public FlashHighlighter() {
    }

    public final void attach(FlashButton flashButton, float strokeWidthDp) {
        this.targetButton = flashButton;
        this.strokeWidthPx = LocaleUtils.dpToPx(strokeWidthDp);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and color -1 below is opaque white (0xFFFFFFFF). The
        // stroke width is the dp argument converted to pixels.
        Paint paint = new Paint(1);
        this.strokePaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(-1);
        this.strokePaint.setStrokeWidth(this.strokeWidthPx);
        this.strokePath = new Path();
    }
}
