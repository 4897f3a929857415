/*
 * Carries out the second step of a foreground service start. When the service reports the start
 * token, it strips the token from the intent and binds to the service with a
 * ForegroundServiceConnection. That connection finishes the start and reports through a
 * StartResultListener, which passes the outcome on to this object's StartResultCallback.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public final class ForegroundStarter implements ForegroundStartCallback {
    public final ServiceStarter contextHolder;
    public final Intent intent;
    public final boolean foreground;
    public final StartResultCallback callback;

    public ForegroundStarter(ServiceStarter contextHolder, Intent serviceIntent, boolean forceForeground, StartResultCallback callback) {
        this.contextHolder = contextHolder;
        this.intent = serviceIntent;
        this.foreground = forceForeground;
        this.callback = callback;
    }

    @Override
    public final void onStarted() {
        Intent intent = this.intent;

        // The same intent object is then used for bindService and later for
        // startForegroundService, so those deliveries arrive without the token.
        intent.removeExtra("fgs:start_token");

        ServiceStarter.LOG.debug("==> doStartForegroundService, enter bind service action");
        try {
            Context context = this.contextHolder.context;
            // Flag 1 is Context.BIND_AUTO_CREATE, so the bind creates the service if it is not
            // already running.
            context.bindService(
                    intent,
                    new ForegroundServiceConnection(
                            context, intent, foreground,
                            new StartResultListener(this)
                    ),
                    1
            );
        } catch (Exception e) {
            ServiceStarter.LOG.error(null, e);
            // A bind that throws reports false at once instead of leaving the caller waiting.
            this.callback.onResult(false);
        }
    }
}
