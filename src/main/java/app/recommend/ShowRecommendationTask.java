package app.recommend;

import app.content.model.ContentSummary;
import app.drama.list.DramaCompleteRecommendationFragment;

import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

import contract.RecommendationViewContract;

/**
 * Main-thread step of the recommendation shown when a drama ends, picked by kind. Kind 1 shows
 * the loaded drama, while the view is still there.
 */
public final class ShowRecommendationTask implements Runnable {
    public final DramaCompleteRecommendationPresenter presenter;
    public final ContentSummary drama;
    public final int kind;

    public ShowRecommendationTask(DramaCompleteRecommendationPresenter presenter, ContentSummary drama, int kind) {
        this.presenter = presenter;
        this.drama = drama;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) return;
        RecommendationViewContract view = presenter.view;
        if (view != null && view.getContext() != null) {
            ((DramaCompleteRecommendationFragment) view).bindData(drama);
        }
    }
}
