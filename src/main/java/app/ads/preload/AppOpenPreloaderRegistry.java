/*
 * Process-wide map from preload id to app-open preloader; lookups synchronize on lock, so any code
 * that changes the map should use the same lock.
 */
package app.ads.preload;

import java.util.HashMap;

import app.core3.AppLogger;

public abstract class AppOpenPreloaderRegistry {

    public static final AppLogger logger = new AppLogger("AdmobAppOpenAdPreloader");
    public static final HashMap<String, AppOpenPreloader> preloaders = new HashMap<String, AppOpenPreloader>();
    public static final Object lock = new Object();

    public static AppOpenPreloader get(String preloadId) {
        synchronized (lock) {
            return preloaders.get(preloadId);
        }
    }
}
