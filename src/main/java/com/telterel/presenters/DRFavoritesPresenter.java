/*
 * Hands favourites work to background tasks. Each method reads the attached view, does nothing if
 * there is none, and otherwise queues a task on the shared medium executor, so results reach the
 * view from that task rather than from the call.
 */
package com.telterel.presenters;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import jobs.PresenterTask;

import favorites.LoadFavoritesTask;

import contract.FavoritesPresenter;
import contract.FavoritesView;

import java.util.ArrayList;

public class DRFavoritesPresenter extends base.BasePresenter<FavoritesView> implements FavoritesPresenter {

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Touches the logger class so that it gets initialised.
        String tag = AppLogger.decodeKey;
    }

    @Override
    public final void saveFavorites(ArrayList favorites) {
        // The view is read once into a local, so the null check and the task use the same
        // reference even if the field changes meanwhile.
        FavoritesView view = this.view;
        if (null != view) {
            PresenterTask saveFavoritesTask = new PresenterTask(this, view, favorites, 5);
            ThreadPools.mediumExecutor.execute(saveFavoritesTask);
        }
    }

    @Override
    public final void loadFavorites() {
        FavoritesView view = this.view;
        if (null != view) {
            LoadFavoritesTask loadFavoritesTask = new LoadFavoritesTask(view, 16);
            ThreadPools.mediumExecutor.execute(loadFavoritesTask);
        }
    }
}
