/*
 * Receives ad load callbacks and turns them into ListenerTask updates of the manager's
 * callbackGates: a failed load adds the ad type and a successful load removes it. Each task runs
 * at once when the callback arrives on the main thread and is posted to the manager's main handler
 * otherwise, so this class touches callbackGates only from the main thread.
 */
package app.deeplink;

import android.os.Looper;

import ads3.AdsEventListener;
import adtype.AdType;

public final class MainThreadAdDispatcher implements AdsEventListener {

    public final StartupDeepLinkManager owner;

    public MainThreadAdDispatcher(StartupDeepLinkManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoadFailed(final AdType listener, Object result) {
        // Failed loads of Banner and Native ads never change the gates, while successful loads of
        // those types still go through onAdLoaded.
        if (listener == AdType.Banner || listener == AdType.Native) return;
        final MainThreadAdDispatcher owner1;
        owner1 = this;
        StartupDeepLinkManager owner2 = owner1.owner;
        final Runnable task;
        task = new ListenerTask(owner1, listener, 0);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        owner2.mainHandler.post(task);
    }

    @Override
    public final void onAdLoaded(final AdType listener, Object result) {
        final MainThreadAdDispatcher owner1;
        owner1 = this;
        StartupDeepLinkManager owner2 = owner1.owner;
        final Runnable task;
        task = new ListenerTask(owner1, listener, 1);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        owner2.mainHandler.post(task);
    }
}
