package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/**
 * The shelves list (TelteRelListFragment) as its presenter sees it.
 */
public interface ShortsListView extends DetailsViewContract {
    Context getContext();

    void onRefreshFinished();

    void onRequestFailed();
}
