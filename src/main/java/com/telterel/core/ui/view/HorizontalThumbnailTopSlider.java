package com.telterel.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core3.AppLogger;

/** The top slider of wide thumbnails; the selected drama's title and up to two tags show under it. */
public class HorizontalThumbnailTopSlider extends ThumbnailTopSlider {
    public static final AppLogger LOG = new AppLogger("HorizontalThumbnailTopSlider");
    public final TextView titleView;
    public final LinearLayout tagContainer;

    public HorizontalThumbnailTopSlider(Context context, AttributeSet attrs) {
        super(context, attrs, 2, 3, 1);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        tagContainer = new LinearLayout(context);
        bottomBar.addView(titleView, 0);
        bottomBar.addView(tagContainer, 1);
    }
}
