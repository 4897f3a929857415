/*
 * Serves the search screen: popular dramas are requested from the JOWO SDK through a callback
 * bound to the view, while keyword searches run as a task on the medium executor. Both calls do
 * nothing without an attached view.
 */
package com.telterel.presenters;

import app.core3.ThreadPools;
import app.core3.AppLogger;

import callbacks.PopularDramasCallback;

import contract.SearchPresenter;
import contract.SearchView;

import c.plus.plan.jowosdk.sdk.JOWOSdk;

import loaders.SearchDramasTask;

public class DRSearchPresenter extends base.BasePresenter<SearchView> implements SearchPresenter {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Touches the logger class so that it gets initialised.
        String tag = AppLogger.decodeKey;
    }

    @Override
    public final void loadPopularDramas() {
        SearchView view = this.view;
        if(null != view) {
            JOWOSdk.fetchDramasByLabelKeyPerPage("POPULAR", 0, new PopularDramasCallback(view, 12));
        }
    }

    @Override
    public final void searchDramas(String keyword, boolean isTyping) {
        SearchView view = this.view;
        if(null != view) {
            // The keyword and the isTyping flag reach the task unchanged. This method does no
            // trimming or empty check, so an empty keyword still queues a search.
            SearchDramasTask searchDramasTask = new SearchDramasTask(this, view, keyword, isTyping);
            ThreadPools.mediumExecutor.execute(searchDramasTask);
        }
    }
}
