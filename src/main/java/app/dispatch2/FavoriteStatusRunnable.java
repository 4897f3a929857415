package app.dispatch2;

import app.drama.list.DramaCompleteRecommendationFragment;
import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;
import contract.RecommendationViewContract;
import you.drama.shorts.R;

/**
 * Kind 9: shows on the completion dialog whether the recommended drama is a favorite, once the lookup is done. It
 * changes a view, so it runs on the main thread.
 */
public final class FavoriteStatusRunnable implements Runnable {
    public final DramaCompleteRecommendationPresenter presenter;
    public final boolean favorite;
    public final String dramaId;
    public final int kind;

    public FavoriteStatusRunnable(DramaCompleteRecommendationPresenter presenter, boolean favorite, String dramaId, int kind) {
        this.presenter = presenter;
        this.favorite = favorite;
        this.dramaId = dramaId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 9) {
            throw new IllegalStateException("kind " + kind);
        }
        RecommendationViewContract view = presenter.view;
        // The view may be gone by the time the lookup returns; the result is then dropped.
        if (view == null || view.getContext() == null) {
            return;
        }
        ((DramaCompleteRecommendationFragment) view).addToFavIcon.setImageResource(
                favorite ? R.drawable.dr_icon_drama_exit_fav_h : R.drawable.dr_icon_drama_exit_fav);
    }
}
