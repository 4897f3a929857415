package com.telterel.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import reload.OnReloadListener;

/**
 * Vertical list that holds horizontal lists and carousels: it takes a gesture only once the drag
 * is mostly vertical, so sideways drags reach the rows inside it.
 */
public class OuterRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;
    /** Told to load the list again; the list's owner sets it. */
    public OnReloadListener callback;

    public OuterRecyclerView(Context context) {
        this(context, null);
    }

    public OuterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(OnReloadListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(e.getX() - downX);
            float dy = Math.abs(e.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
