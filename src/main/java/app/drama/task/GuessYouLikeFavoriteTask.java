/*
 * Reads or writes one drama's favorite state for GuessYouLikePresenter on the thread that runs it,
 * and posts the outcome back through AppContextHolder.post. The two constructors differ only in
 * argument order, and that order alone fixes the mode: (String, boolean) builds a read and
 * (boolean, String) builds a write.
 */
package app.drama.task;

import android.content.Context;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.dispatch2.ActionRunnable;
import app.drama.db.DramaFavoritesDao;

import com.telterel.core.model.DramaFavoritesInfo;
import com.cytevel.ui.presenters.GuessYouLikePresenter;

import runnables.dispatch.SearchTitleViewHolder;

public final class GuessYouLikeFavoriteTask implements Runnable {
    /**
     * 0 reads the stored state and 1 writes the requested state; the constructors assign no other
     * value.
     */
    public final int mode;
    public final GuessYouLikePresenter presenter;
    public final Context context;
    public final String dramaId;
    public final boolean favorite;

    public GuessYouLikeFavoriteTask(GuessYouLikePresenter guessYouLikePresenter,
                                    Context context, String dramaId, boolean favorite) {
        this.mode = 0;
        this.presenter = guessYouLikePresenter;
        this.context = context;
        this.dramaId = dramaId;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        int i = mode;
        Context context = this.context;
        GuessYouLikePresenter presenter = this.presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = GuessYouLikePresenter.LOG;
                boolean isFavorite = new DramaFavoritesDao(context).isFavorite(dramaId);
                boolean z = favorite;
                // Both the stored state and the caller's favorite flag are forwarded along with
                // the id, under code 2.
                AppContextHolder.post(new SearchTitleViewHolder(presenter, isFavorite, dramaId, z, 2));
                return;

            default:
                AppLogger appLogger2 = GuessYouLikePresenter.LOG;
                DramaFavoritesDao dramaFavoritesDao = new DramaFavoritesDao(context);
                boolean z2 = favorite;
                String str = dramaId;
                // A favorite flag of true adds a row for the id and false removes it; the same
                // flag, not a fresh read, is then posted with code 12.
                if (z2) {
                    DramaFavoritesInfo dramaFavoritesInfo = new DramaFavoritesInfo();
                    dramaFavoritesInfo.dramaId = str;
                    dramaFavoritesDao.addFavorite(dramaFavoritesInfo);
                } else {
                    dramaFavoritesDao.removeFavorite(str);
                }
                AppContextHolder.post(new ActionRunnable(12, presenter, z2));
                return;
        }
    }

    /**
     * Swapping favorite and dramaId relative to the other constructor selects mode 1, the write.
     */
    public GuessYouLikeFavoriteTask(GuessYouLikePresenter guessYouLikePresenter,
                                    Context context, boolean favorite, String dramaId) {
        this.mode = 1;
        this.presenter = guessYouLikePresenter;
        this.context = context;
        this.favorite = favorite;
        this.dramaId = dramaId;
    }
}
