package com.welvelix.common.ui.torvetor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ads.util.TaggedWrapper;
import app.torvetor.ToggleAnimatorListener;

import listitem.ToggleHandler;

import you.drama.shorts.R;

/**
 * A switch drawn as a track and a round thumb. d is the checked state, e is true while the thumb
 * animates and f receives each change. A click switches the state with an animation once f allows it.
 */
public class ThinkToggleButton extends View {
    public boolean d;
    public boolean e;
    public ToggleHandler f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private float position;

    public ThinkToggleButton(Context context) {
        this(context, null);
    }

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            // The row's listener may refuse the switch (and switch it itself later).
            if (e || (f != null && !((TaggedWrapper) f).shouldToggle(this, d))) {
                return;
            }
            if (d) {
                b(true);
            } else {
                c(true);
            }
        });
    }

    public void setThinkToggleButtonListener(ToggleHandler listener) {
        this.f = listener;
    }

    /** Switches on; ToggleAnimatorListener mode 0 sets d and tells the listener at the end. */
    public void c(boolean animate) {
        move(1f, animate, new ToggleAnimatorListener(this, 0));
    }

    /** Switches off; ToggleAnimatorListener mode 1 clears d and tells the listener at the end. */
    public void b(boolean animate) {
        move(0f, animate, new ToggleAnimatorListener(this, 1));
    }

    private void move(float target, boolean animate, ToggleAnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(animate ? 200L : 0L);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(listener);
        if (animate) {
            animator.start();
        } else {
            listener.onAnimationStart(animator);
            position = target;
            invalidate();
            listener.onAnimationEnd(animator);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(d || position > 0.5f ? getContext().getColor(R.color.th_primary)
                : getContext().getColor(R.color.th_list_item_comment));
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        float radius = h / 2 - 2;
        canvas.drawCircle(h / 2 + position * (w - h), h / 2, radius, paint);
    }
}
