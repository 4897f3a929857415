/*
 * Presenter that accepts no view: bindView always throws ClassCastException and onViewDetached
 * does nothing, leaving the named logger as its only state.
 */
package com.telterel.core.ui.presenter;

import androidx.annotation.NonNull;

import app.core3.AppLogger;

import base.BasePresenter;
import mvpui.PresenterView;

public class LandingPresenter extends BasePresenter<PresenterView> {
    public static final AppLogger logger = new AppLogger("LandingPresenter");

    @Override
    public final void bindView(@NonNull PresenterView view) {
        throw new ClassCastException();
    }

    @Override
    public final void onViewDetached() {

    }

}
