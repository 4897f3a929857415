package app.remoteconfig;

import app.common2.MultiHandler;

import app.core3.AppLogger;

import app.holder2.ExtractorTypeId;

import dispatch.DispatchRunnable;

/**
 * 应用处于前台时刷新 FRC 配置。
 */
public final class ForegroundRefresher {

    public static final AppLogger LOG = new AppLogger("AppForegroundFrcRefresher");
    public final MultiHandler foregroundMonitor;
    public DispatchRunnable fetchHandler;
    public boolean foreground;

    public ForegroundRefresher(ExtractorTypeId foregroundHandler) {
        foregroundMonitor = new MultiHandler();
    }

    public synchronized void refreshIfForeground() {
        if (!foreground) {
            return;
        }
        if (RemoteConfigManager.isReady() && RemoteConfigManager.firebaseRemoteConfig != null) {
            RemoteConfigManager.fetchAndActivate(false);
        }
    }

}
