/*
 * Runnable that applies one view-state change to TelteRelListFragment, picked by the action code.
 * It pauses the first player, selects the first category, shows the loading view, or shows the
 * error view.
 */
package app.drama.background;

import android.view.View;

import app.core3.AppLogger;

public final class ShortsViewStateRunnable implements Runnable {
    public final int action;
    public final TelteRelListFragment fragment;

    public ShortsViewStateRunnable(TelteRelListFragment fragment, int request) {
        this.action = request;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        TelteRelListFragment fragment = this.fragment;
        switch (i) {
            case 0:
                fragment.pauseFirstPlayer();
                return;
            case 1:
                AppLogger appLogger = TelteRelListFragment.LOG;
                fragment.selectCategory(0);
                return;
            case 2:
                // Shows the loading view only; the list and error views are left as they are.
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                TelteRelListFragment.LOG.debug("changeViewsWhenStartLoading, show loading view");
                return;
            // Any action above 2 falls through to this error-view branch.
            default:
                // Pending handler callbacks are cleared so none of them runs after the error view
                // is shown.
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.loadingHandler.removeCallbacksAndMessages(null);
                TelteRelListFragment.LOG.debug("changeViewsWhenRequestFailed, show error view");
                // The list is hidden so the no-connection layout takes its place.
                fragment.dramaRecyclerView.setVisibility(View.GONE);
                fragment.noConnectionLayout.setVisibility(View.VISIBLE);
                return;
        }
    }
}
