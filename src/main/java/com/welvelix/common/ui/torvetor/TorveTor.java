package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.torvetor.ItemFactory;
import app.torvetor.ListItemView;

/** A short list of prebuilt rows, stacked vertically: the rows its adapter holds, in order. */
public class TorveTor extends LinearLayout {
    public ItemFactory adapter;

    public TorveTor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ItemFactory adapter) {
        this.adapter = adapter;
        adapter.list = this;
        refresh();
    }

    /** Lays the rows out again from the adapter. */
    public void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.items.size(); i++) {
            ListItemView row = adapter.createView(i, this);
            row.setPosition(i);
            if (row.getParent() != null) {
                ((LinearLayout) row.getParent()).removeView(row);
            }
            addView(row);
        }
    }
}
