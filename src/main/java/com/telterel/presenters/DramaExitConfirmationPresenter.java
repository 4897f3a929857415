package com.telterel.presenters;

import ads6.PhaseListener;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.drama.task.ExitFavoriteTask;
import app.drama2.ExitRecommendationCache;

import contract.ExitPresenter;
import contract.ExitView;

/**
 * Exit confirmation presenter, bound by the exit dialog; the dialog's background steps
 * (app.drama.task.ExitFavoriteTask) run against it. All methods are no-ops unless the view is
 * attached and has a Context.
 */
public class DramaExitConfirmationPresenter extends base.BasePresenter<ExitView> implements ExitPresenter {
    public static final AppLogger logger = new AppLogger("DramaExitConfirmationPresenter");

    /**
     * Loads the recommended dramas; PhaseListener puts them into the dialog's pager. refresh drops
     * the cached recommendations first.
     */
    public final void loadRecommendations(boolean refresh) {
        ExitView view = this.view;
        if (null != view && null != view.getContext()) {
            ExitRecommendationCache.getInstance().loadRecommendations(view.getContext(), refresh, new PhaseListener(this));
        }
    }

    /**
     * The drama now in front of the dialog's pager: its favourite state is shown, or, with
     * toggleFavorite, flipped.
     */
    public final void onDramaSelected(String dramaId, boolean toggleFavorite) {
        ExitView view = this.view;
        if (null != view && null != view.getContext()) {
            ThreadPools.mediumExecutor.execute(new ExitFavoriteTask(this, view.getContext().getApplicationContext(), dramaId, toggleFavorite ? 3 : 2));
        }
    }
}
