/*
 * Performs favorite work for the play screen, using the play view itself as the Context for
 * DramaFavoritesDao. Action 0 adds the drama and posts PlayFavoriteToastTask code 1 (added),
 * action 1 removes it and posts code 0 (removed), and any other value reads the stored state and
 * sends it to the presenter in an ActionRunnable with code 10.
 */
package app.drama.task;

import android.content.Context;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.dispatch2.ActionRunnable;
import app.drama.db.DramaFavoritesDao;
import contract.DramaPlayView;

import com.telterel.core.model.DramaFavoritesInfo;
import com.cytevel.ui.presenters.DramaPlayPresenter;

import java.util.Objects;

public final class PlayFavoriteTask implements Runnable {
    public final int action;
    public final DramaPlayPresenter presenter;
    /**
     * Held only to supply the Context; the task never calls view methods on it.
     */
    public final DramaPlayView activity;
    public final String dramaId;

    public PlayFavoriteTask(DramaPlayPresenter dramaPlayPresenter,
                            DramaPlayView activityHolder, String dramaId, int action) {
        this.action = action;
        this.presenter = dramaPlayPresenter;
        this.activity = activityHolder;
        this.dramaId = dramaId;
    }

    @Override
    public final void run() {
        int i = action;
        String str = dramaId;
        DramaPlayView activityHolder = this.activity;
        DramaPlayPresenter presenter = this.presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = DramaPlayPresenter.logger;
                // The view is cast to Context, so it must be one; requireNonNull makes a null view
                // fail here with NullPointerException before the store is touched.
                DramaFavoritesDao dramaFavoritesDao = new DramaFavoritesDao(
                        Objects.requireNonNull((Context) activityHolder));
                DramaFavoritesInfo dramaFavoritesInfo = new DramaFavoritesInfo();
                dramaFavoritesInfo.dramaId = str;
                dramaFavoritesDao.addFavorite(dramaFavoritesInfo);
                AppContextHolder.post(new PlayFavoriteToastTask(presenter, 1));
                return;

            case 1:
                AppLogger appLogger2 = DramaPlayPresenter.logger;
                new DramaFavoritesDao(
                        Objects.requireNonNull((Context) activityHolder)).removeFavorite(str);
                AppContextHolder.post(new PlayFavoriteToastTask(presenter, 0));
                return;
            default:
                AppLogger appLogger3 = DramaPlayPresenter.logger;
                boolean isFavorite = new DramaFavoritesDao(
                        Objects.requireNonNull((Context) activityHolder)).isFavorite(str);
                // Only the boolean is sent back; no toast task follows a read.
                AppContextHolder.post(new ActionRunnable(10, presenter, isFavorite));
                return;
        }
    }
}
