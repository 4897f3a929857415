/*
 * Button that paints a moving diagonal shine over its content: each draw advances a wide
 * translucent stroke across the view, fading its alpha up and then down. After each full pass it
 * waits two seconds through a posted task before the next pass. State lives in a FlashAnimator
 * owned by the button. Whether the shine is on comes from a resource and can be changed at
 * runtime.
 */
package com.velvotra.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.core3.AppLogger;

import app.scheduling.DeferredTask;

import ads3.AdsUtils;
import ads3.FlashAnimator;

import you.drama.shorts.R;

@Deprecated(since = "Use FlashButton in lib UI instead")
public class AdsFlashButton extends AppCompatButton {
    /**
     * Holds the paint, path, offset and flags; its button field is set to this view in the
     * constructor, and onDraw relies on that.
     */
    public final FlashAnimator flashState;

    public AdsFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FlashAnimator flashAnimator = new FlashAnimator();
        this.flashState = flashAnimator;
        flashAnimator.button = this;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.flashState.paint = textPaint;
        this.flashState.paint.setStyle(Paint.Style.STROKE);
        // -1 is opaque white; onDraw overwrites the alpha on every frame.
        this.flashState.paint.setColor(-1);
        this.flashState.paint.setStrokeWidth(100.0f);
        this.flashState.path = new Path();
        AppLogger log = AdsUtils.log;

        Resources resources = context.getResources();
        // Shine step of 8dp, never less than 1px
        int calculatedStep = (int) (8.0f * resources.getDisplayMetrics().density);
        this.flashState.shineWidth = calculatedStep == 0 ? 1 : calculatedStep;

        this.flashState.isPending = resources.getBoolean(R.bool.ads_flash_enabled_default_value);
    }

    public void setFlashEnabled(boolean flashEnabled) {
        // Invalidating makes onDraw run again, which starts or stops the shine.
        this.flashState.isPending = flashEnabled;
        if (this.flashState.button != null)
            this.flashState.button.invalidate();
    }

    public void setFlashColor(int color) {
        this.flashState.paint.setColor(color);
    }

    public int getFlashColor() {
        return this.flashState.paint.getColor();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        FlashAnimator flashAnimator = this.flashState;

        DeferredTask deferredTask = flashAnimator.updateTask;

        // Nothing extra is drawn while the button is disabled, the shine is off, or the posted
        // task is still pending.
        if (!flashAnimator.button.isEnabled() || !flashAnimator.isPending || flashAnimator.isAnimating)
            return;

        int viewWidth = flashAnimator.button.getWidth();
        int height = flashAnimator.button.getHeight();

        if (flashAnimator.isLooping) {
            flashAnimator.isLooping = false;
            // Starts one height left of the view so the 45-degree stroke enters from off-screen.
            flashAnimator.shineOffset = -height;
            flashAnimator.isAnimating = true;
            flashAnimator.button.postDelayed(deferredTask, 2000L);
        } else {
            flashAnimator.path.reset();
            // The line from (offset-50, height+50) to (offset+height+50, -50) rises at 45 degrees
            // and overshoots each edge by 50px, so the 100px stroke covers the corners.
            flashAnimator.path.moveTo(flashAnimator.shineOffset - 50, height + 50);
            flashAnimator.path.lineTo(flashAnimator.shineOffset + height + 50, -50);
            flashAnimator.path.close();

            // Offset at which alpha peaks. Example: width 300 and height 100 give (500*0.3)-100 =
            // 50, so alpha is 0.1 (25) at offset -100, 0.3 (76) at 50, and back to 0.1 at 400.
            double flashWidth = (2 * height + viewWidth) * 0.3 - height;

            double flashStrength;
            if (flashAnimator.shineOffset < flashWidth) {
                flashStrength = 0.1 + (flashAnimator.shineOffset + height) / (flashWidth + height) * (0.3 - 0.1);
            } else {
                flashStrength = 0.3 - (flashAnimator.shineOffset - flashWidth) / (viewWidth - flashWidth + height) * (0.3 - 0.1);
            }

            flashAnimator.paint.setAlpha((int) (255 * flashStrength));

            canvas.drawPath(flashAnimator.path, flashAnimator.paint);

            flashAnimator.shineOffset += flashAnimator.shineWidth;
            // Past width+height+50 (450 in the example) the pass ends and the next one waits 2000
            // ms; otherwise postInvalidate schedules the next frame.
            if (flashAnimator.shineOffset >= viewWidth + height + 50) {
                flashAnimator.shineOffset = -height;
                flashAnimator.isAnimating = true;
                flashAnimator.button.postDelayed(deferredTask, 2000L);
            } else {
                flashAnimator.button.postInvalidate();
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        FlashAnimator flashAnimator = this.flashState;

        // Removes the pending delayed task so it does not run after the view leaves the window.
        if (flashAnimator.button != null)
            flashAnimator.button.removeCallbacks(flashAnimator.updateTask);

        super.onDetachedFromWindow();
    }
}
