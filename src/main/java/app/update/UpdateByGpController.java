/*
 * Drives Google Play in-app updates through a lazily created singleton. requestUpdate registers a
 * fresh InstallStateListener and launches the Play update flow from an activity; the listener
 * calls onUpdateDownloaded when the download finishes. If the app is in the background at that
 * point, the result is held in pendingShow and pendingForeground and replayed from onResume, which
 * needs this object registered as a lifecycle observer. Background updates end in the flexible
 * update dialog activity, while foreground ones complete the install directly.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core3.AppLogger;
import app.license2.TypeDispatcher;
import app.support2.AppUpdateInfo;
import app.support2.AppUpdateManager;
import app.support2.AppUpdateOptions;
import app.support2.InstallStateManager;
import app.util.DeviceUtils;

import com.google.android.gms.tasks.Task;
import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

import java.lang.ref.WeakReference;

import model.cache.AppUpdateManagerProvider;

public final class UpdateByGpController implements DefaultLifecycleObserver {
    public static final AppLogger logger = new AppLogger("UpdateByGPController");
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile UpdateByGpController instance;
    /**
     * Fallback context for onResume when the resumed owner is not an Activity.
     */
    public Context context;
    public WeakReference activityRef;
    public AppUpdateManager appUpdateManager;
    public InstallStateListener installListener;
    public boolean pendingShow;
    public boolean pendingForeground;

    public static UpdateByGpController getInstance() {
        if (instance == null) {
            synchronized (UpdateByGpController.class) {
                if (instance == null) {
                    instance = new UpdateByGpController();
                }
            }
        }
        return instance;
    }

    public final void onUpdateDownloaded(Context context, boolean foregroundUpdate) {
        logger.debug("onUpdateDownloaded, foregroundUpdate:" + foregroundUpdate);

        // When the app is not in the foreground, only the flags are saved, and onResume repeats
        // this call later with the same foregroundUpdate value.
        if (!DeviceUtils.isAppInForeground(false)) {
            logger.debug("Not foreground, wait for foreground");
            this.pendingShow = true;
            this.pendingForeground = foregroundUpdate;
            return;
        }

        if (!foregroundUpdate) {
            Intent intent = new Intent(context, FlexibleUpdateByGpDialogActivity.class);
            if (!(context instanceof Activity)) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an
                // activity from a context that is not an Activity.
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            logger.debug("Show FlexibleUpdateByGpDialogActivity");
        } else {
            // do foreground app update
            logger.debug("Complete update");
            AppUpdateManager manager = this.appUpdateManager;
            // Uses the manager set in requestUpdate, so this branch needs requestUpdate to have
            // run first.
            Task task = manager.completeUpdate();
            task.addOnSuccessListener(new TypeDispatcher(16));
            task.addOnFailureListener(new TypeDispatcher(17));
        }
    }

    public final boolean requestUpdate(Activity activity, AppUpdateInfo appUpdateInfo,
        boolean foregroundUpdate) {

        logger.debug("requestUpdate");

        if (this.appUpdateManager == null) {
            this.appUpdateManager = AppUpdateManagerProvider.getManager(activity);
        }

        InstallStateListener listener;
        AppUpdateManager appUpdateManager;
        // Drops the listener from any earlier request so that this controller keeps a single
        // registered listener.
        removeInstallListener(this);
        try {
            listener = new InstallStateListener(this, foregroundUpdate);
            this.installListener = listener;
            appUpdateManager = this.appUpdateManager;
            appUpdateManager.registerListener(listener);

            // Foreground requests use update type 1 and background ones type 0.
            int updateType_ = foregroundUpdate ? 1 : 0;
            AppUpdateOptions updateOptions = AppUpdateOptions.of(updateType_);
            // Returns false without launching when there is no info, no pending intent for this
            // type, or the flow was already started for this info object; the new listener stays
            // registered in each case.
            if (appUpdateInfo == null || appUpdateInfo.getPendingIntent(updateOptions) == null || appUpdateInfo.flowStarted) {
                return false;
            }
            // Marked before launching so that a second call with the same info object cannot start
            // the flow twice.
            appUpdateInfo.flowStarted = true;

            // The flow's result returns to the activity's onActivityResult with request code
            // 240129.
            activity.startIntentSenderForResult(appUpdateInfo.getPendingIntent(updateOptions).getIntentSender(), 240129,
                null, 0, 0, 0, null);
            return true;

        } catch (IntentSender.SendIntentException exception) {
            logger.error(null, exception);
        }
        return false;

    }

    /**
     * Locks the manager and then its install state manager before removing the listener;
     * installListener itself is not cleared. Needs appUpdateManager to be set whenever
     * installListener is non-null, which requestUpdate ensures.
     */
    public static void removeInstallListener(UpdateByGpController controller) {
        InstallStateListener installListener = controller.installListener;
        if (installListener != null) {
            AppUpdateManager manager = controller.appUpdateManager;
            synchronized (manager) {
                InstallStateManager stateManager = manager.installStateManager;
                synchronized (stateManager) {
                    stateManager.logger.log("unregisterListener");
                    stateManager.listeners.remove(installListener);
                    stateManager.updateRegistration();
                }
            }
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        logger.debug("==> onBackground");
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        logger.debug("==> onForeground");
        // Replays a download result that arrived in the background, using the resumed activity as
        // the context when there is one.
        if (this.pendingShow) {
            if (owner instanceof Activity) {
                onUpdateDownloaded((Activity)owner, this.pendingForeground);
            } else {
                onUpdateDownloaded(this.context, this.pendingForeground);
            }
            // Flags are cleared after the replay, so a parked result is shown once.
            this.pendingShow = false;
            this.pendingForeground = false;
        }
    }
}
