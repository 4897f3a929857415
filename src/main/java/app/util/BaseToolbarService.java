package app.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zenvovia.service.ToolbarService;

import app.toolbar.ToolbarBinder;

public abstract class BaseToolbarService extends Service {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final IBinder onBind(Intent intent) {
        mainHandler.post(() -> handleStartToken(intent));
        ToolbarService fgService = (ToolbarService) this;
        return new ToolbarBinder(fgService);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mainHandler.post(() -> handleStartToken(intent));
        return super.onStartCommand(intent, flags, startId);
    }

    public abstract Binder createBinder();

    public abstract void onServiceStart();

    /**
     * Called once a bound client may move the service to the foreground.
     */
    public void enterForeground() {
        onServiceStart();
    }

    /**
     * Completes a start made by ServiceStarter: the intent's "fgs:start_token" extra selects the
     * waiting callback, which is taken out of the pending map before it runs.
     */
    public final void handleStartToken(Intent intent) {
        if (intent != null && intent.hasExtra("fgs:start_token")) {
            String token = intent.getStringExtra("fgs:start_token");
            if (token != null) {
                ForegroundStarter callback = ServiceStarter.getInstance(this).pendingCallbacks.remove(token);
                ServiceStarter.LOG.debug("==> handleStartToken, token: " + token + ", callback: " + callback);
                if (callback != null) {
                    callback.onStarted();
                }
            }
        }
    }

    public abstract static class Binder extends android.os.Binder {
        public abstract BaseToolbarService getService();
    }
}
