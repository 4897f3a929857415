package com.telterel.presenters;

import app.core3.AppLogger;

import contract.ExitPresenter;
import contract.ExitView;

/**
 * Exit confirmation presenter, bound by the exit dialog; the dialog's background steps
 * (app.drama.task.ExitFavoriteTask) run against it.
 */
public class DramaExitConfirmationPresenter extends base.BasePresenter<ExitView> implements ExitPresenter {
    public static final AppLogger logger = new AppLogger("DramaExitConfirmationPresenter");
}
