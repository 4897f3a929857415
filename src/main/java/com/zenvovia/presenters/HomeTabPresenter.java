/*
 * Presenter for the home tab that asks JOWOSdk for one page of dramas and hands the result to a
 * PageCallback bound to the attached view.
 */
package com.zenvovia.presenters;

import app.core3.AppLogger;

import loaders.PageCallback;

import contract.HomeTabContract;
import contract.HomeTabView;

import c.plus.plan.jowosdk.sdk.JOWOSdk;

import base.BasePresenter;

import java.util.List;

import app.content.model.ContentItem;

public class HomeTabPresenter extends BasePresenter<HomeTabView> implements HomeTabContract {
    public static final AppLogger logger = new AppLogger("HomeTabPresenter");

    private static final String TAG = AppLogger.decodeKey;
    public static final int INITIAL_PAGE = 0;

    /** The NEW dramas the home tab loaded, at most 30 in shuffled order. */
    public List<ContentItem> items;

    /** Reloads the home tab from its first page. */
    public static void refresh(HomeTabPresenter presenter) {
        presenter.loadDramasPage(INITIAL_PAGE);
    }

    @Override
    public final void loadDramasPage(int page) {
        HomeTabView v = view;
        // Nothing is fetched while no view is attached or the view has no context, so a call after
        // detach does nothing.
        if (v != null && v.getContext() != null) {
            PageCallback callback = new PageCallback(v, 2);
            JOWOSdk.fetchDramasPerPage(page, callback);
        }
    }
}
