/*
 * Runs the completion recommendation screen's background jobs, taking its Context from the view it
 * was given. Action 0 loads play data for the id and posts it to RecommendDramaLoadedTask, action
 * 1 reads the favorite state, action 2 removes the favorite, and any other value adds it.
 */
package app.drama.task;

import android.content.Context;

import app.content.model.BlockParseException;
import app.content.model.ContentSummary;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.dispatch2.FavoriteStatusRunnable;
import app.drama.DramaDataController;
import app.drama.db.DramaFavoritesDao;
import contract.RecommendationViewContract;

import com.telterel.core.model.DramaFavoritesInfo;
import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

public final class RecommendDramaTask implements Runnable {
    public final int action;
    public final DramaCompleteRecommendationPresenter presenter;
    /**
     * Used only for its Context; each branch calls getContext on it.
     */
    public final RecommendationViewContract view;
    public final String dramaId;

    public RecommendDramaTask(DramaCompleteRecommendationPresenter dramaCompleteRecommendationPresenter,
                              RecommendationViewContract dramaCompleteView, String dramaId, int action) {
        this.action = action;
        this.presenter = dramaCompleteRecommendationPresenter;
        this.view = dramaCompleteView;
        this.dramaId = dramaId;
    }

    @Override
    public final void run() {
        int i = action;
        String str = dramaId;
        RecommendationViewContract view = this.view;
        DramaCompleteRecommendationPresenter presenter = this.presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = DramaCompleteRecommendationPresenter.LOG;
                try {
                    // getInstance runs first with the view's context and its return value is
                    // dropped; the data then comes from the static getDramaPlayData with 1 and the
                    // id.
                    DramaDataController.getInstance(view.getContext());
                    ContentSummary drama = DramaDataController.getDramaPlayData(1, str);
                    AppContextHolder.post(new RecommendDramaLoadedTask(presenter, drama, 0));
                    return;
                } catch (BlockParseException e) {
                    DramaCompleteRecommendationPresenter.LOG.error(null, e);
                    return;
                }

            case 1:
                AppLogger appLogger2 = DramaCompleteRecommendationPresenter.LOG;
                boolean isFavorite = new DramaFavoritesDao(view.getContext()).isFavorite(str);
                // The id is sent along with the state, under code 9.
                AppContextHolder.post(new FavoriteStatusRunnable(presenter, isFavorite, str, 9));
                return;

            case 2:
                AppLogger appLogger3 = DramaCompleteRecommendationPresenter.LOG;
                new DramaFavoritesDao(view.getContext()).removeFavorite(str);
                // RecommendFavoriteToastTask reads 0 as added and any other code as removed, the
                // reverse of the detail and exit toast tasks, so removal posts 1 here and addition
                // posts 0 below.
                AppContextHolder.post(new RecommendFavoriteToastTask(presenter, 1));
                return;
            default:
                AppLogger appLogger4 = DramaCompleteRecommendationPresenter.LOG;
                Context context = view.getContext();
                DramaFavoritesDao dramaFavoritesDao = new DramaFavoritesDao(context);
                DramaFavoritesInfo dramaFavoritesInfo = new DramaFavoritesInfo();
                dramaFavoritesInfo.dramaId = str;
                dramaFavoritesDao.addFavorite(dramaFavoritesInfo);
                AppContextHolder.post(new RecommendFavoriteToastTask(presenter, 0));
                return;
        }
    }
}
