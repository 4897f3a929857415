package views;

import android.content.Context;

/**
 * The view of the drama shorts list; its context is null once detached.
 */
public interface DramaShortsListView {
    Context getContext();
}
