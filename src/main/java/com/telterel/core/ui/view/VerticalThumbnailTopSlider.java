package com.telterel.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.core3.AppLogger;
import app.dispatch2.DispatchRunnable;
import app.indicatorview.DotsIndicator;

/**
 * The top slider of tall thumbnails: the selected card is centred at 3:4 with its neighbours shown
 * smaller at the sides.
 */
public class VerticalThumbnailTopSlider extends ThumbnailTopSlider {
    public static final AppLogger LOG = new AppLogger("VerticalThumbnailTopSlider");

    public VerticalThumbnailTopSlider(Context context, AttributeSet attrs) {
        super(context, attrs, 3, 4, 2);
        // The pages' list draws into its side padding, so the neighbours show.
        ((ViewGroup) viewPager.getChildAt(0)).setClipToPadding(false);
        viewPager.setPageTransformer((page, position) -> {
            // The centred card is full size; a card one page away is 85 %.
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = Math.max(0, (w - h * 3 / 4) / 2);
        viewPager.getChildAt(0).setPadding(side, 0, side, 0);
    }

    /** Posted, so the first page is shown after the new items are laid out. */
    @Override
    public void moveTo(int position) {
        viewPager.post(new DispatchRunnable(this, position, 18));
    }

    public final void updateThumbnails() {
        viewPager.requestTransform();
    }

    public final void updateIndicator() {
        ((DotsIndicator) indicator.pageIndicator).onPageSelected(currentPosition);
    }
}
