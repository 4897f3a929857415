/*
 * Logs a failed popular-drama request through DramaSearchActivity.logger. Type 0 gives the reason
 * "data size less than 6" and any other type "network error". Nothing is logged when
 * presenter.target is null, and nothing in the view changes.
 */
package app.task2;

import app.core3.AppLogger;
import app.drama.view.SearchMvpView;

import com.telterel.core.ui.activity.DramaSearchActivity;
import com.telterel.presenters.DRSearchPresenter;

public final class SearchTask implements Runnable {
    public final DRSearchPresenter presenter;
    public final int type;

    public SearchTask(DRSearchPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    final DRSearchPresenter presenter = this.presenter;
                    final AppLogger logger = DRSearchPresenter.logger;
                    // The target is cast to SearchMvpView but is only null-checked; no view method
                    // is called.
                    final SearchMvpView view = (SearchMvpView) presenter.target;
                    if (view != null) {
                        // The logged message becomes "request popular drama failed: data size less
                        // than 6", and null is passed as the throwable.
                        DramaSearchActivity.logger.error(
                                "request popular drama failed: ".concat("data size less than 6"), null);
                    }
                }
                break;

            default:
                {
                    final DRSearchPresenter presenter = this.presenter;
                    final AppLogger logger = DRSearchPresenter.logger;
                    final SearchMvpView view = (SearchMvpView) presenter.target;
                    if (view != null) {
                        DramaSearchActivity.logger.error(
                                "request popular drama failed: ".concat("network error"), null);
                    }
                }
                break;
        }
    }
}
