/*
 * Runs one presenter step picked by kind; only kind 5 does any work, and other kinds return at
 * once. For kind 5 the view must be a FavoritesView and the argument an ArrayList of DramaItem, or
 * the casts throw ClassCastException.
 */
package jobs;

import java.util.ArrayList;

import app.core3.AppContextHolder;
import app.drama.db.DramaFavoritesDao;

import contract.FavoritesView;
import model.DramaItem;

/**
 * A presenter's background step, told apart by kind. Kind 5 removes the given dramas from the
 * favourites, then reports how many went (-1 for a single one).
 */
public final class PresenterTask implements Runnable {
    public final Object presenter;
    public final Object view;
    public final Object argument;
    public final int kind;

    public PresenterTask(Object presenter, Object view, Object argument, int kind) {
        this.presenter = presenter;
        this.view = view;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                FavoritesView favoritesView = (FavoritesView) view;
                DramaFavoritesDao dao = new DramaFavoritesDao(favoritesView.getContext());
                ArrayList<?> removed = (ArrayList<?>) argument;
                for (Object item : removed) {
                    // One DAO call per item, all made here before anything is posted to the UI
                    // thread.
                    dao.removeFavorite(((DramaItem) item).id);
                }
                // For example, 3 items report 3, a single item reports -1, and an empty list
                // reports 0.
                int count = removed.size() == 1 ? -1 : removed.size();
                // onDeleteFinished runs later on the UI thread, after every removal has been made.
                AppContextHolder.runOnUiThread(() -> favoritesView.onDeleteFinished(count));
                return;
            }
            default:
                return;
        }
    }
}
