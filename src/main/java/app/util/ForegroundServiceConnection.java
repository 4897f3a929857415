/*
 * Runs a one-shot binding that moves a service to the foreground. Once bound, it checks that the
 * binder is an in-process ToolbarBinder, asks ServiceStarter's optional checker whether a
 * non-forced start is allowed, and then either starts the service in the foreground and calls
 * enterForeground on it or reports failure. It unbinds itself after either outcome, so each
 * connection serves a single start, and the result goes to the StartResultListener it was given.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenvovia.service.ToolbarService;

import app.core3.AppLogger;
import app.toolbar.ToolbarBinder;

public final class ForegroundServiceConnection implements ServiceConnection {

    public final Context context;
    public final Intent intent;
    public final boolean foreground;
    public final StartResultListener callback;

    public ForegroundServiceConnection(Context context, Intent serviceIntent, boolean forceForeground, StartResultListener callback) {
        this.context = context;
        this.intent = serviceIntent;
        this.foreground = forceForeground;
        this.callback = callback;
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        ServiceStarter.LOG.debug("==> onBindingDied, ComponentName: " + name);
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        ServiceStarter.LOG.debug("==> onNullBinding, ComponentName: " + name);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder serviceBinder) {
        AppLogger logger = ServiceStarter.LOG;
        logger.debug("==> onServiceConnected, ComponentName: " + name);

        // Any other binder type means the bind did not reach an in-process ToolbarBinder, so the
        // connection unbinds and reports failure without touching the service.
        if (!(serviceBinder instanceof ToolbarBinder)) {
            logger.error("ServiceBinder is not ForegroundService.BinderForForeground. It may start the service in different process. Cancel this service start. Service: " + this.intent, null);
            this.context.unbindService(this);
            this.callback.onFailed();
            return;
        }

        ToolbarService fgService =((ToolbarBinder) serviceBinder).service;
        ForegroundChecker checker = ServiceStarter.instance.residentServiceChecker;
        // A forced start skips the checker, and so does a missing checker; only a checker
        // returning false blocks the start.
        if (!this.foreground && checker != null && !checker.canStartForeground()) {
            logger.debug("==> onServiceConnected, can't start foreground directly");
            this.callback.onFailed();
        } else {
            // startForegroundService runs before enterForeground, and success is reported only
            // after both.
            this.context.startForegroundService(this.intent);
            fgService.enterForeground();
            this.callback.onStarted();
        }

        // Unbinding after both branches releases the binding, which served only to reach the
        // service object.
        this.context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ServiceStarter.LOG.debug("==> onServiceDisconnected, ComponentName: " + name);
    }
}
