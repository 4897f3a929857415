package com.telterel.presenters;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import fetch.FetchDramaCallback;

import actions.DramaActionTask;

import jobs.PresenterTask;

import records.RecordDramaViewTask;

import contract.DetailsPresenter;
import contract.DetailsView;

import c.plus.plan.jowosdk.sdk.JOWOSdk;

/**
 * Details presenter. Every method also requires the view to still have a Context, so calls made
 * without one are dropped silently.
 */
public class DramaDetailsPresenter extends base.BasePresenter<DetailsView> implements DetailsPresenter {
    public static final AppLogger logger = new AppLogger("DramaDetailsPresenter");

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Touches the logger class so that it gets initialised.
        String tag = AppLogger.decodeKey;
    }

    @Override
    public final void loadDramaDetail(String dramaId) {
        DetailsView view = this.view;
        if (null != view && null != view.getContext()) {
            DramaActionTask loadDramaDetailTask = new DramaActionTask(this, view, dramaId, 5);
            ThreadPools.mediumExecutor.execute(loadDramaDetailTask);
        }
    }

    @Override
    public final void loadDramaEpisodes(String dramaId) {
        DetailsView view = this.view;
        if (null != view && null != view.getContext()) {
            PresenterTask loadDramaEpisodesTask = new PresenterTask(this, view, dramaId, 6);
            ThreadPools.mediumExecutor.execute(loadDramaEpisodesTask);
        }
    }

    @Override
    public final void fetchDrama(String jowoVid) {
        DetailsView view = this.view;
        if (null != view && null != view.getContext()) {
            // This goes straight to the SDK rather than the executor, and the callback receives
            // the view, not this presenter.
            JOWOSdk.fetchDrama(jowoVid, new FetchDramaCallback(view, 11));
        }
    }

    @Override
    public final void recordDramaView(String jowoVid) {
        DetailsView view = this.view;
        if(null != view && null != view.getContext()) {
            // Recording runs on the background executor, and nothing is returned to the caller.
            RecordDramaViewTask recordDramaViewTask = new RecordDramaViewTask(this, view, jowoVid);
            ThreadPools.mediumExecutor.execute(recordDramaViewTask);
        }
    }
}
