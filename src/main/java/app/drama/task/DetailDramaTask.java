/*
 * Runs the drama detail screen's background work and hands each outcome back to
 * DramaDetailsPresenter through AppContextHolder.post. The action code picks one job: 0 loads the
 * drama by its id, 1 reads whether it is a favorite, 2 adds it to favorites, and any other value
 * removes it. Each favorite write is followed by a DetailFavoriteToastTask, whose codes (1 added,
 * 0 removed) match what the branch did.
 */
package app.drama.task;

import android.content.Context;

import app.content.model.BlockParseException;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.dispatch2.ActionRunnable;
import app.dispatch6.TaskRunner;
import app.drama.DramaDataController;
import app.drama.db.DramaFavoritesDao;

import com.telterel.core.model.DramaFavoritesInfo;
import com.telterel.presenters.DramaDetailsPresenter;

import java.util.ArrayList;
import java.util.Collections;

public final class DetailDramaTask implements Runnable {
    public final int action;
    public final DramaDetailsPresenter presenter;
    public final Context context;
    public final String dramaId;

    public DetailDramaTask(DramaDetailsPresenter dramaDetailsPresenter, Context context,
                           String dramaId, int action) {
        this.action = action;
        this.presenter = dramaDetailsPresenter;
        this.context = context;
        this.dramaId = dramaId;
    }

    @Override
    public final void run() {
        int i = action;
        String str = dramaId;
        Context context = this.context;
        DramaDetailsPresenter dramaDetailsPresenter = presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = DramaDetailsPresenter.logger;
                try {
                    // The id goes in as a one-element list; a BlockParseException from the lookup
                    // is logged without a message and nothing is posted.
                    ArrayList arrayList = DramaDataController.getInstance(context).getDramaByIdList(Collections.singletonList(str));
                    // Only a list of exactly one drama is passed on, wrapped in a TaskRunner with
                    // code 20; an empty or longer list is logged with its size and the presenter
                    // gets no callback.
                    if (arrayList.size() == 1) {
                        AppContextHolder.post(new TaskRunner(20, dramaDetailsPresenter, arrayList));
                        return;
                    }
                    appLogger.error("request drama failed, dramaDataList size: " + arrayList.size(), null);
                    return;
                } catch (BlockParseException e) {
                    appLogger.error(null, e);
                    return;
                }

            case 1:
                AppLogger appLogger2 = DramaDetailsPresenter.logger;
                boolean isFavorite = new DramaFavoritesDao(context).isFavorite(str);
                // The store is read on this thread and only the boolean result crosses back,
                // tagged with code 9.
                AppContextHolder.post(new ActionRunnable(9, dramaDetailsPresenter, isFavorite));
                return;

            case 2:
                AppLogger appLogger3 = DramaDetailsPresenter.logger;
                DramaFavoritesDao dramaFavoritesDao = new DramaFavoritesDao(context);
                DramaFavoritesInfo dramaFavoritesInfo = new DramaFavoritesInfo();
                dramaFavoritesInfo.dramaId = str;
                dramaFavoritesDao.addFavorite(dramaFavoritesInfo);
                AppContextHolder.post(new DetailFavoriteToastTask(dramaDetailsPresenter, 1));
                return;
            default:
                AppLogger appLogger4 = DramaDetailsPresenter.logger;
                new DramaFavoritesDao(context).removeFavorite(str);
                AppContextHolder.post(new DetailFavoriteToastTask(dramaDetailsPresenter, 0));
                return;
        }
    }
}
