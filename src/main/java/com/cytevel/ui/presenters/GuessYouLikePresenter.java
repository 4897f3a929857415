package com.cytevel.ui.presenters;

import app.core3.AppLogger;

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
}
