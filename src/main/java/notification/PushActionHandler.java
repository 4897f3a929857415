package notification;

import android.content.Context;

import app.core3.AppLogger;

/**
 * Carries the context that PushEmptyActivity opens a tapped push's target from.
 */
public final class PushActionHandler {

    public static final AppLogger logger = new AppLogger("PushActionHandler");

    public final Context context;

    public PushActionHandler(Context context) {
        this.context = context;
    }
}
