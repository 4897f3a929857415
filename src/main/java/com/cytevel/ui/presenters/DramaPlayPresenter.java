package com.cytevel.ui.presenters;

import app.core3.AppLogger;

import contract.DramaPlayPresenterContract;
import contract.DramaPlayView;

import repository.PlayDataRepository;

/**
 * Presenter of the player screen (DramaPlayActivity): holds the screen while it is attached; the
 * screen's loads and progress writes run against it and hand their results back to the screen.
 */
public class DramaPlayPresenter extends base.BasePresenter<DramaPlayView> implements DramaPlayPresenterContract {
    public static final AppLogger logger = new AppLogger("DramaPlayPresenter");

    public final PlayDataRepository playDataRepository = PlayDataRepository.getInstance();
}
