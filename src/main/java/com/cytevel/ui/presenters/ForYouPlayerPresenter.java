package com.cytevel.ui.presenters;

import app.core3.AppLogger;

/**
 * Presenter of a For You player page (ForYouPlayerFragment): the page presenter of the T copy,
 * com.telterel.presenters.ViewPagerForYouPresenter, which already serves that page's contract
 * (contract.ForYouPresenter over contract.ForYouView), under the name the C files bind.
 */
public class ForYouPlayerPresenter extends com.telterel.presenters.ViewPagerForYouPresenter {
    public static final AppLogger logger = new AppLogger("ForYouPlayerPresenter");
    /** The same logger; callers name it either way. */
    public static final AppLogger LOGGER = logger;
}
