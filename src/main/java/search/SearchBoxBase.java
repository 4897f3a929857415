package search;

import android.view.View;

/** Base of the search box controllers: holds the view whose content they show, fade and mark. */
public abstract class SearchBoxBase {
    public final View contentView;

    protected SearchBoxBase(View contentView) {
        this.contentView = contentView;
    }
}
