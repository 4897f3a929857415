package uitasks;

import com.telterel.presenters.DRFavoritesPresenter;
import contract.FavoritesView;

/**
 * Hands a presenter's background result to its view on the UI thread. Kind 13 reports how many
 * favorites a delete removed (-1 when it failed).
 */
public final class PresenterResultRunnable implements Runnable {
    public final Object presenter;
    public final int result;
    public final int kind;

    public PresenterResultRunnable(Object presenter, int result, int kind) {
        this.presenter = presenter;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                // The view is gone once detached; the result is then dropped.
                FavoritesView view = ((DRFavoritesPresenter) presenter).view;
                if (view != null) {
                    view.onDeleteFinished(result);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
