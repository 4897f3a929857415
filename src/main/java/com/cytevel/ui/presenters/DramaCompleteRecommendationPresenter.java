package com.cytevel.ui.presenters;

import app.core3.AppLogger;

import contract.RecommendationPresenterContract;
import contract.RecommendationViewContract;

/**
 * Presenter of the recommendation shown after the last episode: holds the dialog while it is
 * attached; the recommendation load runs against it and hands the drama back to the dialog.
 */
public class DramaCompleteRecommendationPresenter extends base.BasePresenter<RecommendationViewContract>
        implements RecommendationPresenterContract {
    public static final AppLogger LOG = new AppLogger("DramaCompleteRecommendationPresenter");
    /** The same logger; callers name it either way. */
    public static final AppLogger logger = LOG;
}
