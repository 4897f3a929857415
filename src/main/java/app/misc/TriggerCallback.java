package app.misc;

import android.content.Context;

import app.notification.DramaNotificationHelper;

/**
 * Callback built for a kind. Kind 11: what the drama notification trigger does when a scene
 * passes its checks: send a local drama notification.
 */
public final class TriggerCallback {
    public final int kind;

    public TriggerCallback(int kind) {
        this.kind = kind;
    }

    public void onTrigger(Context context, String scene) {
        switch (kind) {
            case 11:
                // The trigger calls back on the main thread; building the notification reads the
                // database and waits for the cover, so it runs on the helper's own pool.
                DramaNotificationHelper.executor.execute(() -> DramaNotificationHelper.sendNotification(context, scene));
                return;
            default:
        }
    }
}
