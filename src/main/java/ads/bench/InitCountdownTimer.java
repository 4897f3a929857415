/*
 * Polls every 200 ms, for up to 5 seconds, whether the AppLovin SDK has finished initializing, and
 * reports the outcome through a main-thread handler. In mode 0 it serves MaxSdkInitializer, and
 * the argument is the Context to check. Any other mode serves MaxAdapter, and the argument is the
 * InitCompleteTask to run. A tick that finds the SDK ready cancels the timer, so onFinish does not
 * also fire. Reaching the full 5 seconds is the timeout path.
 */
package ads.bench;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import com.applovin.sdk.AppLovinSdk;

import ads.provider.CallbackRunner;
import ads.provider.MaxAdapter;

import app.storage.InitCompleteTask;

public final class InitCountdownTimer extends CountDownTimer {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public InitCountdownTimer(int mode, Object owner, Object argument) {
        super(5000L, 200L);
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0: {
                MaxSdkInitializer.logger.debug("init timeout");
                MaxSdkInitializer initializer = (MaxSdkInitializer) this.owner;
                // On timeout mode 0 posts ReportRunnable with mode 1, while a successful tick
                // posts mode 0.
                initializer.mainHandler.post(new ReportRunnable(initializer, 1));
                return;
            }
            default: {
                Handler mainHandler = ((MaxAdapter) this.owner).mainHandler;
                InitCompleteTask task = (InitCompleteTask) this.argument;
                // This is the adapter's timeout path, so CallbackRunner gets flag 0; a successful
                // tick passes 1.
                mainHandler.post(new CallbackRunner(this, task, 0));
                return;
            }
        }
    }

    @Override
    public final void onTick(long millis) {
        switch (this.mode) {
            case 0:
                if (AppLovinSdk.getInstance((Context) this.argument).isInitialized()) {
                    MaxSdkInitializer.logger.debug("Init success");
                    cancel();
                    MaxSdkInitializer initializer = (MaxSdkInitializer) this.owner;
                    initializer.mainHandler.post(new ReportRunnable(initializer, 0));
                }
                return;
            default: {
                MaxAdapter adapter = (MaxAdapter) this.owner;
                if (AppLovinSdk.getInstance(adapter.appContext).isInitialized()) {
                    cancel();
                    Handler mainHandler = adapter.mainHandler;
                    InitCompleteTask task = (InitCompleteTask) this.argument;
                    mainHandler.post(new CallbackRunner(this, task, 1));
                }
                return;
            }
        }
    }
}
