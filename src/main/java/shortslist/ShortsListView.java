package shortslist;

import android.content.Context;

/**
 * The view of the shorts list presenter; its context is null once the view is detached.
 */
public interface ShortsListView {
    Context getContext();
}
