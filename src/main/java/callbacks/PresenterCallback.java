package callbacks;

import app.content.model.ContentSummary;
import com.cytevel.ui.presenters.DramaPlayerPresenter;

/**
 * Hands the result of an episode page's background load back to the page on the UI thread. Kind
 * 25 carries the loaded play data, which the page binds if it is still attached; kind 26 carries
 * the load failure, already logged, and leaves the page as it is.
 */
public final class PresenterCallback implements Runnable {
    public final int kind;
    public final DramaPlayerPresenter presenter;
    public final Object value;

    public PresenterCallback(int kind, DramaPlayerPresenter presenter, Object value) {
        this.kind = kind;
        this.presenter = presenter;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 25 && presenter.view != null) {
            presenter.view.bindEpisode((ContentSummary) value);
        }
    }
}
