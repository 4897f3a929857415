/*
 * A RecyclerView that keeps an optional empty view in step with its adapter and can swallow touch
 * input. setAdapter moves the shared dataObserver from the old adapter to the new one.
 * setEmptyView, setAdapter and setVisibility all end in updateEmptyView, which shows the empty
 * view only when an adapter is set and reports zero items.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import observer.EmptyViewObserver;

public class ThinkRecyclerView extends RecyclerView {

    public static final int NONE = 0;

    public View emptyView;
    public boolean interactive = true;

    /**
     * One observer instance is registered on whichever adapter is current, so unregistering it
     * from the old adapter in setAdapter removes exactly what was added earlier.
     */
    public final EmptyViewObserver dataObserver = new EmptyViewObserver(this, 1);

    public ThinkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMotionEventSplittingEnabled(false);

        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
    }

    /**
     * Sets if the RecyclerView is interactive. When it is not, touch events are consumed
     * without being dispatched.
     */
    public void setIsInteractive(boolean isInteractive) {
        interactive = isInteractive;
    }

    /**
     * Does nothing.
     */
    public void setAutoFitGridLayoutColumnWidth(int colWidth) {
    }

    /**
     * Sets the view which will be shown if the adapter is empty.
     */
    public void setEmptyView(@Nullable View view) {
        emptyView = view;
        updateEmptyView();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old adapter must be fetched before super.setAdapter replaces it; otherwise the
        // observer would stay registered on the adapter being dropped.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        updateEmptyView();
    }

    public final void updateEmptyView() {
        if (emptyView != null) {


            if (getAdapter() != null) {
                // For example, 0 items makes the empty view VISIBLE, while 3 items sets it GONE.
                final boolean showEmptyView = getAdapter().getItemCount() <= 0;
                emptyView.setVisibility(showEmptyView ? VISIBLE : GONE);
            } else {
                // If no adapter is present, hide the empty view
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // When not interactive this returns true, reporting the event as handled without passing
        // it on to the list or its children.
        return !interactive || super.dispatchTouchEvent(event);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        View view = emptyView;
        // Hide the empty view together with the list
        if (view != null && (visibility == GONE || visibility == INVISIBLE)) {
            view.setVisibility(GONE);
            return;
        }
        // For VISIBLE, the empty view returns to whatever state the current adapter's item count
        // implies.
        updateEmptyView();
    }
}
