package app.event;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.carousel.BaseCarouselView;
import app.carousel.SlideViewHolder;
import app.content.model.ContentItem;

/**
 * Helper built for an owner and a role. Role 1: the carousel's view of its own state for the
 * preview coordinator (selected page, the item and holder shown on a page). Other roles only hand
 * their owner on as {@link #target}.
 */
public final class EventParams {
    public final Object target;
    /** The owner in role 1, a BaseCarouselView. */
    public final Object carousel;
    public final int role;

    public EventParams(Object owner, int role) {
        this.target = owner;
        this.carousel = owner;
        this.role = role;
    }

    public int getSelectedPosition() {
        return ((BaseCarouselView) carousel).selectedPosition;
    }

    /** The item shown on adapter page {@code page}; pages wrap around the item list. */
    public ContentItem getItem(int page) {
        List<ContentItem> items = (List<ContentItem>) ((BaseCarouselView) carousel).adapter.items;
        if (items == null || items.isEmpty() || page < 0) {
            return null;
        }
        return items.get(page % items.size());
    }

    /** The slide holder of the selected page, or null while it is not laid out. */
    public SlideViewHolder getSelectedHolder() {
        BaseCarouselView view = (BaseCarouselView) carousel;
        RecyclerView rv = (RecyclerView) view.viewPager.getChildAt(0);
        if (rv == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(view.selectedPosition);
        return holder instanceof SlideViewHolder ? (SlideViewHolder) holder : null;
    }

    /** Re-applies the selected page's chrome to the visible slides. */
    public void refresh() {
        BaseCarouselView view = (BaseCarouselView) carousel;
        BaseCarouselView.updateVisibleHolders(view, view.selectedPosition);
    }
}
