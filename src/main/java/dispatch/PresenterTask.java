package dispatch;

import contract.ForYouView;

/**
 * Main-thread step of a presenter, picked by kind. Kind 3 is posted once the For You page's
 * history row is written, kind 28 once the home tab's NEW dramas are in HomeTabPresenter.items; no
 * step of the presenter is known to follow either. Kind 19 tells the For You page that its play
 * data could not be loaded.
 */
public final class PresenterTask implements Runnable {
    public final Object presenter;
    public final int kind;

    public PresenterTask(Object presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 19) {
            ForYouView view = (ForYouView) ((base.BasePresenter) presenter).view;
            if (view != null) {
                view.onPlayDataLoadFailed();
            }
        }
    }
}
