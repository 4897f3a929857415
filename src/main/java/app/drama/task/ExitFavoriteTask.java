package app.drama.task;

import android.content.Context;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.drama.db.DramaFavoritesDao;

import com.telterel.core.model.DramaFavoritesInfo;
import com.telterel.presenters.DramaExitConfirmationPresenter;

/**
 * Writes a favorite change for the exit confirmation dialog. Action 0 removes the drama, 2 reads
 * its state for the icon, 3 flips it, and any other value adds it. The toast task gets 0 for
 * removal and 1 for addition, which matches its own codes, and 2 or 3 for the state alone.
 */
public final class ExitFavoriteTask implements Runnable {
    public final int action;
    public final DramaExitConfirmationPresenter presenter;
    public final Context context;
    public final String dramaId;

    public ExitFavoriteTask(DramaExitConfirmationPresenter exitPresenter,
                            Context context, String dramaId, int action) {
        this.action = action;
        this.presenter = exitPresenter;
        this.context = context;
        this.dramaId = dramaId;
    }

    @Override
    public final void run() {
        int i = action;
        String str = dramaId;
        Context context = this.context;
        DramaExitConfirmationPresenter presenter = this.presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = DramaExitConfirmationPresenter.logger;
                new DramaFavoritesDao(context).removeFavorite(str);
                AppContextHolder.post(new ExitFavoriteToastTask(presenter, 0));
                return;

            case 2:
                boolean favorite = new DramaFavoritesDao(context).isFavorite(str);
                AppContextHolder.post(new ExitFavoriteToastTask(presenter, favorite ? 3 : 2));
                return;
            case 3:
                if (new DramaFavoritesDao(context).isFavorite(str)) {
                    new DramaFavoritesDao(context).removeFavorite(str);
                    AppContextHolder.post(new ExitFavoriteToastTask(presenter, 0));
                    return;
                }
            default:
                AppLogger appLogger2 = DramaExitConfirmationPresenter.logger;
                DramaFavoritesDao dramaFavoritesDao = new DramaFavoritesDao(context);
                // Only the drama id is set. The rest of the record keeps the defaults of a new
                // DramaFavoritesInfo.
                DramaFavoritesInfo dramaFavoritesInfo = new DramaFavoritesInfo();
                dramaFavoritesInfo.dramaId = str;
                dramaFavoritesDao.addFavorite(dramaFavoritesInfo);
                AppContextHolder.post(new ExitFavoriteToastTask(presenter, 1));
                return;
        }
    }
}
