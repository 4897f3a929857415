package com.telterel.presenters;

import app.core3.AppLogger;

import contract.DetailsPresenter;
import contract.DetailsView;

/**
 * Details presenter, bound by the details sheet; the sheet's background steps
 * (app.drama.task.DetailDramaTask) run against it.
 */
public class DramaDetailsPresenter extends base.BasePresenter<DetailsView> implements DetailsPresenter {
    public static final AppLogger logger = new AppLogger("DramaDetailsPresenter");

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Touches the logger class so that it gets initialised.
        String tag = AppLogger.decodeKey;
    }
}
