package app.license;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.core.AdRouter;
import app.cytevel.dispatch.DispatchRunnable;
import app.notification.DramaNotificationTrigger;

/**
 * Runnable built for a kind, a target and an extra. Kind 8: the drama notification trigger has
 * let a scene through; its callback sends the notification, and the show time is kept both for
 * all scenes and for this scene, the times the trigger's interval checks read. Kind 21: with no
 * prefetched exit recommendations, the play presenter picks them itself (DispatchRunnable's
 * step 1). Kind 15: the Admob app-open ad is showing; the router (extra) reports it.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DispatchTask(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                DramaNotificationTrigger trigger = (DramaNotificationTrigger) target;
                String scene = (String) extra;
                if (trigger.callback == null) {
                    return;
                }
                trigger.callback.onTrigger(trigger.context, scene);
                long now = System.currentTimeMillis();
                SharedPreferences prefs = trigger.context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
                prefs.edit()
                        .putLong("last_drama_notification_show_time", now)
                        .putLong("last_drama_notification_show_time_".concat(scene), now)
                        .apply();
                return;
            }
            case 15:
                ((AdRouter) extra).reportAppOpenShown();
                return;
            case 21:
                new DispatchRunnable(1, target, extra).run();
                return;
            default:
        }
    }
}
