/*
 * Starts a remote config fetch-and-activate when the app comes to the foreground, but only once
 * started is set and RemoteConfigManager is ready with an instance. Otherwise the call does
 * nothing. The method is synchronized, so overlapping events run one at a time.
 */
package app.remoteconfig;

import app.core3.AppLogger;

import app.holder2.ExtractorTypeId;

import foreground.ForegroundListenerSlot;

/**
 * 应用处于前台时刷新 FRC 配置。
 */
public final class ForegroundRefresher {

    public static final AppLogger LOG = new AppLogger("AppForegroundFrcRefresher");
    public final ForegroundListenerSlot listenerSlot;
    public Runnable refreshTask;
    public boolean started;

    public ForegroundRefresher(ExtractorTypeId foregroundHandler) {
        listenerSlot = new ForegroundListenerSlot();
    }

    public synchronized void onAppGoForeground() {
        if (!started) {
            return;
        }
        if (RemoteConfigManager.isReady() && RemoteConfigManager.firebaseRemoteConfig != null) {
            RemoteConfigManager.fetchAndActivate(false);
        }
    }

}
