/*
 * Drives an in-app update through UpdateManager: requestUpdate registers an InstallStateListener
 * and starts the flow, and the listener reacts to install statuses. The listener passes a
 * downloaded update to handleUpdateDownloaded. While the app is in the foreground, that method
 * opens FlexibleUpdateByGpDialogActivity for a non-foreground update or calls completeUpdate for a
 * foreground one. Otherwise it records waitingForForeground and the update mode, and f replays the
 * call the next time it runs. All of these paths share the singleton's appUpdateManager, context
 * and listener fields.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.c_2;
import androidx.lifecycle.n_2;

import com.google.android.gms.tasks.Task;

import install.InstallStatus;
import install.StateUpdateListener;

import io.bidmachine.media3.common.O_2;

import java.lang.ref.WeakReference;

import strutil.StringBuilderHelper;
import update.UpdateInfo;
import update.UpdateManager;
import update.UpdateManagerFactory;
import utils.AppUtils;

import app.core3.AppLogger;

public class UpdateByGPController implements c_2 {
    public static final AppLogger logger = new AppLogger("UpdateByGPController");

    public static volatile UpdateByGPController instance;
    public InstallStateListener installStateListener;
    public UpdateManager appUpdateManager;
    public Context context;
    public WeakReference<Activity> activityRef;

    /**
     * Set true only by handleUpdateDownloaded when the app is not in the foreground; f reads it
     * and then clears it together with foregroundUpdate.
     */
    public boolean waitingForForeground;
    public boolean foregroundUpdate;

    private UpdateByGPController() {
    }

    public static UpdateByGPController getInstance() {
        if (instance == null) {
            synchronized (UpdateByGPController.class) {
                if (instance == null) {
                    instance = new UpdateByGPController();
                }
            }
        }
        return instance;
    }

    public final void handleUpdateDownloaded(Context context, boolean foregroundUpdate) {
        logger.debug("onUpdateDownloaded, foregroundUpdate:" + foregroundUpdate);

        if (AppUtils.isAppOnForeground(false)) {
            if (!foregroundUpdate) {
                Intent intent = new Intent(context, FlexibleUpdateByGpDialogActivity.class);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                logger.debug("Show FlexibleUpdateByGpDialogActivity");
            } else {
                logger.debug("Complete update");
                Task task = appUpdateManager.completeUpdate();
                task.addOnSuccessListener(new io.bidmachine.media3.exoplayer.source.chunk.a_2());
                task.addOnFailureListener(new O_2());
            }
        } else {
            logger.debug("Not foreground, wait for foreground");
            waitingForForeground = true;
            this.foregroundUpdate = foregroundUpdate;
        }
    }

    public final boolean requestUpdate(Activity activity, @NonNull UpdateInfo appUpdateInfo, boolean foregroundUpdate) {
        logger.debug("requestUpdate");

        // Created once from the first caller's activity and reused for every later request.
        if (appUpdateManager == null) {
            appUpdateManager = UpdateManagerFactory.create(activity);
        }

        try {
            // Each call replaces the listener: the earlier one is unregistered, and the field keeps
            // the new one for the status handlers to unregister.
            if (installStateListener != null) {
                appUpdateManager.unregisterListener(installStateListener);
            }
            installStateListener = new InstallStateListener(foregroundUpdate);
            appUpdateManager.registerListener(installStateListener);
            // The flow mode is 1 when foregroundUpdate is true and 0 otherwise. The result of
            // startUpdateFlow is returned as is, and a SendIntentException gives false.
            return appUpdateManager.startUpdateFlow(appUpdateInfo, foregroundUpdate ? 1 : 0, activity);
        } catch (IntentSender.SendIntentException e) {
            logger.error(null, e);
            return false;
        }
    }

    @Override
    public final void f(@NonNull n_2 owner) {
        logger.debug("==> onForeground");
        if (waitingForForeground) {
            // Prefers the lifecycle owner when it is an Activity and otherwise falls back to the
            // stored context field.
            Context context = owner instanceof Activity ? (Activity) owner : this.context;
            handleUpdateDownloaded(context, foregroundUpdate);
            // Both flags are reset after the replay, so one background download is replayed at
            // most once.
            waitingForForeground = false;
            foregroundUpdate = false;
        }
    }

    @Override
    public final void h(@NonNull n_2 owner) {
        logger.debug("==> onBackground");
    }

    public final class InstallStateListener implements StateUpdateListener {
        public final boolean foregroundUpdate;
        /**
         * For a non-foreground update this starts at 0 and takes the first nonzero status seen, so
         * the downloading toast appears once per listener; for statuses 1, 2, 2, 11 it shows on
         * the 1 and lastInstallState stays 1.
         */
        public int lastInstallState = 0;

        public InstallStateListener(boolean foregroundUpdate) {
            this.foregroundUpdate = foregroundUpdate;
        }

        @Override
        public final void onStateUpdate(@NonNull InstallStatus state) {
            logger.debug("InstallStateUpdated state = " + state);
            if (!this.foregroundUpdate) {
                if (this.lastInstallState == 0 && state.installStatus() != 0) {
                    Toast.makeText(context, R.string.toast_downloading_update, Toast.LENGTH_LONG).show();
                    lastInstallState = state.installStatus();
                }
            }

            // Statuses other than 2, 5, 6 and 11 are only logged above and are otherwise ignored.
            switch (state.installStatus()) {
                case 2:
                    long bytesDownloaded = state.bytesDownloaded();
                    long totalBytesToDownload = state.totalBytesToDownload();
                    // This only logs progress; nothing here computes a percentage or updates the
                    // UI.
                    logger.debug(StringBuilderHelper.build(bytesDownloaded, "bytesDownloaded = ", ", totalBytesToDownload = ").append(totalBytesToDownload).toString());
                    break;
                case 5:
                    logger.error("Install failed.", null);
                    if (installStateListener != null) {
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                    // Falls through to the cancelled handling
                case 6:
                    logger.debug("Install cancelled.");
                    if (installStateListener != null) {
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                    break;
                case 11:
                    logger.debug("Downloaded");
                    // Uses the outer context field, unlike f, which may pass the lifecycle owner
                    // instead.
                    handleUpdateDownloaded(context, foregroundUpdate);
                    if (installStateListener != null) {
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                    break;
            }
        }
    }
}
