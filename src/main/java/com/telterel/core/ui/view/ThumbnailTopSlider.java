package com.telterel.core.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.carousel.PageChangeDispatcher;
import app.carousel.SliderAdapter;
import app.content.model.ContentItem;
import app.drama.adapter.DramaAdapter;
import app.home.CarouselCallback;
import app.home.CarouselView;
import app.indicator.IndicatorNavigator;
import app.util.LocaleUtils;

/**
 * A Home top slider of drama thumbnails: a pager over the dramas that wraps around, moves on by
 * itself every 5 s while resumed, and has dots under it.
 */
public abstract class ThumbnailTopSlider extends FrameLayout implements CarouselView {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DramaAdapter adapter;
    public final ViewPager2 viewPager;
    public final MagicIndicator indicator;
    /** The column under the pager that holds the dots. */
    public final LinearLayout bottomBar;
    public CarouselCallback callback;
    public int currentPosition;
    public int selectedPosition = -1;
    public boolean paused = true;
    public boolean autoScrollEnabled = true;
    public boolean isDragging;
    public final Runnable autoScroll = this::slideToNext;

    /** adapterType is the DramaAdapter view type, pageType the PageChangeDispatcher type, indicatorKind the SliderAdapter kind. */
    ThumbnailTopSlider(Context context, AttributeSet attrs, int adapterType, int pageType, int indicatorKind) {
        super(context, attrs);
        this.context = context;
        adapter = new DramaAdapter(this, adapterType);
        viewPager = new ViewPager2(context);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(this, pageType));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        indicator = new MagicIndicator(context);
        IndicatorNavigator navigator = new IndicatorNavigator(context);
        navigator.setAdapter(new SliderAdapter(this, indicatorKind));
        indicator.setNavigator(navigator);
        bottomBar.addView(indicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LocaleUtils.dpToPx(16)));
    }

    @Override
    public void setCallback(CarouselCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setData(List<ContentItem> data) {
        selectedPosition = -1;
        adapter.data = data;
        adapter.notifyDataSetChanged();
        ((IndicatorNavigator) indicator.pageIndicator).getAdapter().dataSetObservable.notifyChanged();
        // Several dramas start at the first multiple of their count from 4000 on, which shows the
        // first drama with room to scroll both ways.
        int size = data.size();
        moveTo(size > 1 ? 4000 + (size - 4000 % size) % size : 0);
        resume();
    }

    /** Shows the page at position without animation. */
    public void moveTo(int position) {
        currentPosition = position;
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public final boolean hasData() {
        List<?> items = (List<?>) adapter.data;
        return items != null && !items.isEmpty();
    }

    @Override
    public final void onStart() {
        resume();
    }

    @Override
    public final void onStop() {
        pause();
    }

    @Override
    public final void resume() {
        paused = false;
        resumeAutoScroll();
    }

    @Override
    public final void pause() {
        paused = true;
        handler.removeCallbacks(autoScroll);
    }

    @Override
    public final void release() {
        pause();
        adapter.data = null;
        adapter.notifyDataSetChanged();
    }

    /** Restarts the 5 s countdown to the next page. */
    public final void resumeAutoScroll() {
        handler.removeCallbacks(autoScroll);
        if (!paused && autoScrollEnabled) {
            handler.postDelayed(autoScroll, 5000);
        }
    }

    /** Moves on one page, wrapping at the end, and counts down to the next; not while paused or dragged. */
    public final void slideToNext() {
        int count = adapter.getItemCount();
        if (paused || !autoScrollEnabled || isDragging || count == 0) {
            return;
        }
        currentPosition = (viewPager.getCurrentItem() + 1) % count;
        viewPager.setCurrentItem(currentPosition);
        handler.postDelayed(autoScroll, 5000);
    }
}
