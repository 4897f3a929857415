package wrapper;

import android.os.Handler;
import android.os.Looper;

import app.notification.DramaNotificationTrigger;
import com.velvotra.director.activity.AdsDebugActivity;

import java.util.TimerTask;

/**
 * Timer task built for an owner and a role. Role 1: the drama notification trigger's periodic
 * check. The Timer's thread has no Looper, so the check is posted to the main thread, where the
 * trigger's Handler can be made. Role 4: the ads debug screen's
 * status line, refreshed on the UI thread.
 */
public final class ActivityWrapper extends TimerTask {
    public final Object owner;
    public final int role;

    public ActivityWrapper(Object owner, int role) {
        this.owner = owner;
        this.role = role;
    }

    @Override
    public void run() {
        switch (role) {
            case 1: {
                DramaNotificationTrigger trigger = (DramaNotificationTrigger) owner;
                new Handler(Looper.getMainLooper()).post(() -> trigger.showDramaIfAllowed("timer"));
                return;
            }
            case 4: {
                AdsDebugActivity activity = (AdsDebugActivity) owner;
                activity.runOnUiThread(activity::refreshAdLoadStatus);
                return;
            }
            default:
        }
    }
}
