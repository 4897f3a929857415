/*
 * Presenter for the profile tab that loads its data by running a ProfileDataTask, bound to the
 * view, on the shared TaskExecutors executor.
 */
package com.zenvovia.presenters;

import app.core3.AppLogger;
import core.ProfileDataTask;
import core.TaskExecutors;

import contract.ProfileContract;
import contract.ProfileView;

import base.BasePresenter;

public class ProfileTabPresenter extends BasePresenter<ProfileView> implements ProfileContract {
    public static final AppLogger logger = new AppLogger("ProfileTabPresenter");

    private static final String TAG = AppLogger.decodeKey;
    public static final int INITIAL_PAGE = 0;

    @Override
    public final void loadProfileData() {
        ProfileView v = view;
        // The task is skipped when the view is detached or has no context.
        if (v != null && v.getContext() != null) {
            ProfileDataTask task = new ProfileDataTask(v, 6);
            TaskExecutors.executor.execute(task);
        }
    }
}
