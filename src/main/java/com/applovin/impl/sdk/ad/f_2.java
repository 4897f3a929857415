package com.applovin.impl.sdk.ad;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;

import app.callbacks.UpdateCheckCallback;
import app.support2.AppUpdateInfo;
import app.update.UpdateByGpController;

/**
 * The in-app update check's answer: the controller starts Play's update flow for it; when no flow
 * starts, the check's callback takes over.
 */
public final class f_2 implements OnSuccessListener<Object> {
    public final UpdateByGpController controller;
    public final boolean foregroundUpdate;
    public final UpdateCheckCallback callback;

    public f_2(UpdateByGpController controller, boolean foregroundUpdate, UpdateCheckCallback callback) {
        this.controller = controller;
        this.foregroundUpdate = foregroundUpdate;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        Activity activity = (Activity) controller.activityRef.get();
        if (activity == null || !controller.requestUpdate(activity, (AppUpdateInfo) result, foregroundUpdate)) {
            callback.onUpdateNotStarted();
        }
    }
}
