package app.router;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Process-wide registry of the running TrackedTasks: task id to a weak reference of the task.
 */
public final class CallbackRouter {
    private static final CallbackRouter INSTANCE = new CallbackRouter();

    public final HashMap<String, Object> target = new HashMap<>();

    public static CallbackRouter getInstance() {
        return INSTANCE;
    }

    /** True when a push message's extras carry the notification flag, so it shows as a notification. */
    public static boolean isNotification(Bundle extras) {
        return "1".equals(extras.getString("gcm.n.e")) || "1".equals(extras.getString("gcm.notification.e"));
    }
}
