/*
 * Reports shorts-list outcomes to the presenter's view on the UI thread: type 0 calls
 * onRequestFailed, 1 shows the request-failed views, and any other value calls onRefreshFinished.
 * Each branch acts only when the view exists and getContext returns non-null, so a task that runs
 * after the view lost its Context has no effect.
 */
package app.task2;

import app.core3.AppLogger;
import app.drama.background.TelteRelListFragment;
import contract.ShortsListView;

import com.telterel.presenters.ViewPagerShortsPresenter;

public final class ShortsListUiTask implements Runnable {
    public final ViewPagerShortsPresenter presenter;
    public final int type;

    public ShortsListUiTask(ViewPagerShortsPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (type) {
            default:
                {
                    final ViewPagerShortsPresenter presenter = this.presenter;
                    final AppLogger logger = ViewPagerShortsPresenter.logger;
                    final ShortsListView view = (ShortsListView) presenter.view;
                    // Both checks must pass; the null test comes first so getContext is never
                    // called on a null view.
                    if (view != null && view.getContext() != null) {
                        view.onRefreshFinished();
                    }
                }
                break;

            case 1:
                {
                    final ViewPagerShortsPresenter presenter = this.presenter;
                    final AppLogger logger = ViewPagerShortsPresenter.logger;
                    final ShortsListView view = (ShortsListView) presenter.view;
                    // This branch casts the view to TelteRelListFragment, so type 1 relies on the
                    // view being that class.
                    if (view != null && view.getContext() != null) {
                        ((TelteRelListFragment) view).showRequestFailedViews();
                    }
                }
                break;

            case 0:
                {
                    final ViewPagerShortsPresenter presenter = this.presenter;
                    final AppLogger logger = ViewPagerShortsPresenter.logger;
                    final ShortsListView view = (ShortsListView) presenter.view;
                    if (view != null && view.getContext() != null) {
                        view.onRequestFailed();
                    }
                }
                break;
        }
    }
}
