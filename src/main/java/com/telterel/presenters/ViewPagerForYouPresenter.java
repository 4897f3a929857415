package com.telterel.presenters;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import contract.ForYouPresenter;
import contract.ForYouView;

import java.util.ArrayList;

/**
 * For You presenter. Every action needs an attached view with a Context, and work runs on the
 * background executor.
 */
public class ViewPagerForYouPresenter extends base.BasePresenter<ForYouView> implements ForYouPresenter, app.drama.contract.ForYouPresenter {
    public static final AppLogger logger = new AppLogger("ViewPagerForYouPresenter");

    /** Loads the For You dramas off the main thread; the pager is filled when they arrive. */
    public final void loadFeed() {
        ForYouView view = this.view;
        if (null != view && null != view.getContext()) {
            ThreadPools.mediumExecutor.execute(new app.cytevel.dispatch.DispatchRunnable(16, this, view.getContext()));
        }
    }

    public final void refresh() {
        loadFeed();
    }

    /** The dramas shown now are replaced by a fresh load. */
    @Override
    public final void refresh(ArrayList display) {
        loadFeed();
    }
}
