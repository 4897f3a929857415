/*
 * Presenter for the personalization screen that fetches content blocks through JOWOSdk and
 * delivers them to a BlocksCallback bound to the view.
 */
package com.zenvovia.presenters;

import app.core3.AppLogger;

import loaders.BlocksCallback;

import contract.PersonalizationContract;
import contract.PersonalizationView;

import c.plus.plan.jowosdk.sdk.JOWOSdk;

import base.BasePresenter;

public class PersonalizationPresenter extends BasePresenter<PersonalizationView> implements PersonalizationContract {

    private static final String TAG = AppLogger.decodeKey;
    public static final AppLogger logger = AppLogger.forClass(PersonalizationPresenter.class);
    public static final int INITIAL_PAGE = 0;

    @Override
    public final void loadBlocks() {
        PersonalizationView v = view;
        // Only the view is checked here, not its context as in the tab presenters; with no view
        // attached nothing is fetched.
        if (v != null) {
            BlocksCallback callback = new BlocksCallback(v, 6);
            JOWOSdk.fetchBlocks(callback);
        }
    }
}
