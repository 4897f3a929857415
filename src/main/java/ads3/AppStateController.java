/*
 * Keeps the app's foreground state in static flags, plus a set of AppStateListener objects that
 * AppStateObserver calls on pause and resume. Once foregroundKnown is set, isAppInForeground
 * answers from the flags; before that, it asks ActivityManager for this process's importance.
 */
package ads3;

import android.app.ActivityManager;

import app.core3.AppLogger;

import java.util.LinkedHashSet;

public final class AppStateController {

    public static final AppLogger LOG = new AppLogger("AdsAppStateController");
    public static volatile AppStateController instance;
    public static volatile boolean isForeground;
    public static volatile boolean foregroundKnown;
    /**
     * Insertion order sets the notification order, and adding the same listener twice keeps a
     * single entry.
     */
    public final LinkedHashSet listeners = new LinkedHashSet();
    public final AppStateObserver lifecycleObserver = new AppStateObserver(this);

    public static AppStateController getInstance() {
        if (instance == null) {
            synchronized (AppStateController.class) {
                if (instance == null) {
                    instance = new AppStateController();
                }
            }
        }
        return instance;
    }

    public static boolean isAppInForeground() {
        if (foregroundKnown) {
            return isForeground;
        }
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        // A visible process counts as foreground too.
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
