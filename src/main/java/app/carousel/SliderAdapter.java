/*
 * Supplies a slider with its page count, count view and indicator for one of three hosts, chosen
 * by kind. Kind 0 reads the count from a carousel's adapter. Kind 1 reads it from a horizontal
 * thumbnail slider, and every other kind from a vertical one.
 */
package app.carousel;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.content.model.ContentItem;

import com.telterel.core.ui.view.HorizontalThumbnailTopSlider;
import com.telterel.core.ui.view.VerticalThumbnailTopSlider;

import java.util.List;

import counter.CountView;
import indicator.IndicatorView;
import slider.BaseSliderAdapter;

public final class SliderAdapter extends BaseSliderAdapter {
  public final int kind;
  public final FrameLayout host;

  public SliderAdapter(FrameLayout host, int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final int getCount() {
    switch (kind) {
      case 0:
        // This is the real item count from countItems, not the 8000 wrapped positions the
        // carousel's RecyclerView reports.
        return ((BaseCarouselView) host).adapter.countItems();
      case 1: {
        List<ContentItem> items = (List<ContentItem>) ((HorizontalThumbnailTopSlider) host).adapter.data;
        // A null data list counts as 0.
        int count = items == null ? 0 : items.size();
        HorizontalThumbnailTopSlider.LOG.debug("getCount > count is: " + count);
        return count;
      }
      default: {
        List<ContentItem> items = (List<ContentItem>) ((VerticalThumbnailTopSlider) host).adapter.data;
        return items == null ? 0 : items.size();
      }
    }
  }

  @NonNull
  @Override
  public final CountView createItemView(@NonNull Context context) {
    switch (kind) {
      case 0: {
        // The count view gets the count read at creation time; each kind builds it the same way.
        CountView view = new CountView(context);
        view.setCount(getCount());
        return view;
      }
      case 1: {
        CountView view = new CountView(context);
        view.setCount(getCount());
        return view;
      }
      default: {
        CountView view = new CountView(context);
        view.setCount(getCount());
        return view;
      }
    }
  }

  @NonNull
  @Override
  public final IndicatorView createIndicator(@NonNull Context context) {
    // Every kind returns a plain IndicatorView.
    switch (kind) {
      case 0:
        return new IndicatorView(context);
      case 1:
        return new IndicatorView(context);
      default:
        return new IndicatorView(context);
    }
  }
}
