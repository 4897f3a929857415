/*
 * Keeps one lazily created router per process, holding the application context of the messaging
 * service passed first. Later calls return that instance and ignore their argument.
 */
package app.push2;

import android.content.Context;

import app.core3.AppLogger;

import com.welvelix.common.push.service.PushFirebaseMessagingService;

public final class PushRouter {
    public static final AppLogger logger = new AppLogger("PushRouter");
    public static volatile PushRouter instance;
    public final Context context;

    public PushRouter(PushFirebaseMessagingService service) {
        this.context = service.getApplicationContext();
    }

    public static PushRouter getInstance(PushFirebaseMessagingService service) {
        if ((instance == null)) {
            synchronized (PushRouter.class) {
                if ((instance == null)) {
                    instance = new PushRouter(service);
                }
            }
        }
        return instance;
    }
}
