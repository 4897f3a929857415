package com.cytevel.ui.presenters;

import app.core3.AppLogger;

import contract.PlayerContract;
import contract.PlayerPresenterView;

/**
 * Presenter of an episode page of the player: holds the page while it is attached; the page's
 * episode load runs against it and hands the data back to the page.
 */
public class DramaPlayerPresenter extends base.BasePresenter<PlayerPresenterView> implements PlayerContract {
    public static final AppLogger logger = new AppLogger("DramaPlayerPresenter");
}
