/*
 * setAdapter ties the view to an adapter and registers a data set observer, so each data change
 * calls rebuild. rebuild recreates the adapter's count view and indicator and restores the saved
 * selection. onPageSelected and onPageScrolled map pager positions onto dots through
 * options.count, which rebuild keeps in step with the adapter.
 */
package app.indicatorview;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.FrameLayout;

import app.indicator.PageIndicator;
import counter.CountView;
import indicator.IndicatorView;
import slider.BaseSliderAdapter;

/**
 * Page indicator of dots: a row of dots from the adapter with a highlight that follows the
 * pager. Pages wrap: page {@code p} of a carousel lights dot {@code p % count}.
 */
public class DotsIndicator extends FrameLayout implements PageIndicator {

    /** Paging state the indicator keeps between events. */
    public static final class Options {
        public int scrollState;
        public int count;
        public int selected;
    }

    public final Options options = new Options();
    /** The adapter this indicator shows; null until {@link #setAdapter} is called. */
    public BaseSliderAdapter attachedPager;
    public CountView countView;
    public IndicatorView indicatorView;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
        }
    };

    public DotsIndicator(Context context) {
        super(context);
    }

    public BaseSliderAdapter getAdapter() {
        return attachedPager;
    }

    public void setAdapter(BaseSliderAdapter adapter) {
        // Setting the same adapter again does nothing, so the observer is not registered twice on
        // it.
        if (attachedPager == adapter) {
            return;
        }
        // Unhook from the previous adapter so its later changes stop rebuilding this view.
        if (attachedPager != null) {
            attachedPager.dataSetObservable.unregisterObserver(observer);
        }
        attachedPager = adapter;
        if (adapter != null) {
            adapter.dataSetObservable.registerObserver(observer);
        }
        // Runs for a null adapter too, which clears the children and sets the count to 0.
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        countView = null;
        indicatorView = null;
        if (attachedPager == null) {
            options.count = 0;
            return;
        }
        options.count = attachedPager.getCount();
        // A selection past a shrunk data set falls back to dot 0; selected 4 with a new count of 3
        // becomes 0.
        if (options.selected >= options.count) {
            options.selected = 0;
        }
        Context context = getContext();
        countView = attachedPager.createItemView(context);
        indicatorView = attachedPager.createIndicator(context);
        indicatorView.setCount(options.count);
        indicatorView.setPosition(options.selected, 0f);
        // The indicator is added last, so the frame layout draws it over the count view.
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(indicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageSelected(int position) {
        // A count of 0 would make the modulo below divide by zero.
        if (attachedPager == null || options.count <= 0) {
            return;
        }
        // Count 5 and position 12 select dot 2, and the offset resets to 0.
        options.selected = position % options.count;
        if (indicatorView != null) {
            indicatorView.setPosition(options.selected, 0f);
        }
    }

    public void onPageScrolled(float offset, int position) {
        if (attachedPager == null || options.count <= 0 || indicatorView == null) {
            return;
        }
        // Scrolling moves only the highlight and leaves options.selected for the next rebuild to
        // restore.
        indicatorView.setPosition(position % options.count, offset);
    }
}
