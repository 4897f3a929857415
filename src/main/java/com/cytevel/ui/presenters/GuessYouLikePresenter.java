package com.cytevel.ui.presenters;

import ads4.DelegatingAdapter;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.drama.task.GuessYouLikeFavoriteTask;
import app.drama2.ExitRecommendationCache;

import contract.GuessYouLikeView;
import contract.IGuessYouLikePresenter;

/**
 * Presenter of the "guess you like" carousel: holds the page while it is attached; its loads run
 * against it and hand the dramas back to the page.
 */
public class GuessYouLikePresenter extends base.BasePresenter<GuessYouLikeView> implements IGuessYouLikePresenter {
    public static final AppLogger logger = new AppLogger("GuessYouLikePresenter");
    /** The same logger; callers name it either way. */
    public static final AppLogger LOG = logger;
    public static final AppLogger log = logger;

    /**
     * Loads the recommended dramas; DelegatingAdapter hands them to the page. refresh drops the
     * cached recommendations first.
     */
    public final void loadDramas(boolean refresh) {
        GuessYouLikeView view = this.view;
        if (null != view && null != view.getContext()) {
            ExitRecommendationCache.getInstance().loadRecommendations(view.getContext(), refresh, new DelegatingAdapter(this));
        }
    }

    /**
     * The drama now in front of the page's pager: its favourite state is shown, or, with
     * toggleFavorite, flipped.
     */
    public final void selectDrama(String dramaId, boolean toggleFavorite) {
        GuessYouLikeView view = this.view;
        if (null != view && null != view.getContext()) {
            ThreadPools.mediumExecutor.execute(new GuessYouLikeFavoriteTask(this, view.getContext().getApplicationContext(), dramaId, toggleFavorite));
        }
    }
}
