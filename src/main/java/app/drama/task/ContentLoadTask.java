package app.drama.task;

import android.content.Context;

import app.drama.db.DramaFavoritesDao;
import app.task.DispatchTask;

import com.telterel.core.model.DramaFavoritesInfo;
import com.telterel.presenters.ViewPagerForYouPresenter;

/**
 * Per-drama step of the For You page, run on the background executor. Mode 0 records the drama of
 * the selected page as watched (DispatchTask 25, which the first page gets when the feed loads),
 * mode 2 adds the drama to the favorites and mode 1 removes it.
 */
public final class ContentLoadTask implements Runnable {
    public final int mode;
    public final ViewPagerForYouPresenter presenter;
    public final Context context;
    public final String dramaId;

    public ContentLoadTask(ViewPagerForYouPresenter presenter, Context context, String dramaId, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.context = context;
        this.dramaId = dramaId;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            new DispatchTask(presenter, presenter.view, dramaId, 25).run();
            return;
        }
        DramaFavoritesDao dao = new DramaFavoritesDao(context);
        if (mode == 2) {
            DramaFavoritesInfo info = new DramaFavoritesInfo();
            info.dramaId = dramaId;
            dao.addFavorite(info);
        } else if (mode == 1) {
            dao.removeFavorite(dramaId);
        }
    }
}
