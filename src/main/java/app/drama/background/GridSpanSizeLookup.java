package app.drama.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes for the drama grid.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager manager;
    public final TelteRelListFragment fragment;

    public GridSpanSizeLookup(TelteRelListFragment fragment, GridLayoutManager manager2) {
        this.manager = manager2;
        this.fragment = fragment;
    }

    // Header, full-span and footer rows, and the empty state, take the whole row
    @Override
    public final int getSpanSize(int i) {
        TelteRelListFragment fragment = this.fragment;
        // While the empty view shows, every position takes all the manager's spans, not just the header,
        // full-span and footer rows.
        if (((fragment.dramaAdapter.hasHeader() && i == 0) || fragment.dramaAdapter.isFullSpanPosition(i) || fragment.dramaAdapter.isFooterPosition(i))
                || fragment.dramaAdapter.isShowingEmptyView()) {
            return manager.getSpanCount();
        }
        // Ordinary items take a single span.
        return 1;
    }
}
