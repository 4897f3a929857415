package com.telterel.core.ui.presenter;

import app.base.mvp.DetailsViewContract;
import app.core3.AppLogger;
import contract.DramaGroupPresenterContract;

/**
 * Presenter of the category sheet. Its view starts the group load (io.bidmachine.c2_2 kind 22),
 * which fills the sheet's adapter on the main thread (kind 23).
 */
public class DramaGroupPresenter extends base.BasePresenter<DetailsViewContract> implements DramaGroupPresenterContract {
    public static final AppLogger LOG = new AppLogger("DramaGroupPresenter");
}
