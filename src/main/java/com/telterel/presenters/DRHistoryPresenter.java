/*
 * Drives the history screen by queueing one background task per request on the shared medium
 * executor. Every method is a no-op while no view is attached, and the task gets the view
 * reference read at call time.
 */
package com.telterel.presenters;

import history.LoadHistoryTask;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import cleanup.ClearHistoryTask;

import records.RemoveHistoryItemTask;

import contract.HistoryPresenter;
import contract.HistoryView;

public class DRHistoryPresenter extends base.BasePresenter<HistoryView> implements HistoryPresenter {
    public static final AppLogger logger = new AppLogger("DRHistoryPresenter");
    @Override
    public final void removeHistoryItem(String dramaId) {
        HistoryView view = this.view;
        if(null != view) {
            // The id string is passed on unchanged. Removal and loading hand the task this
            // presenter as well as the view, while clearing history passes only the view.
            RemoveHistoryItemTask removeHistoryItemTask = new RemoveHistoryItemTask(this, view, dramaId);
            ThreadPools.mediumExecutor.execute(removeHistoryItemTask);
        }
    }

    @Override
    public final void loadHistory() {
        HistoryView view = this.view;
        if(null != view) {
            LoadHistoryTask loadHistoryTask = new LoadHistoryTask(24, this, view);
            ThreadPools.mediumExecutor.execute(loadHistoryTask);
        }
    }

    @Override
    public final void clearHistory() {
        HistoryView view = this.view;
        if(null != view) {
            ClearHistoryTask clearHistoryTask = new ClearHistoryTask(view, 19);
            ThreadPools.mediumExecutor.execute(clearHistoryTask);
        }
    }
}
