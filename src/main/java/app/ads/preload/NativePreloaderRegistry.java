/*
 * Process-wide map from preload id to native preloader; lookups synchronize on lock, so any code
 * that changes the map should use the same lock.
 */
package app.ads.preload;

import java.util.HashMap;

import app.core3.AppLogger;

public abstract class NativePreloaderRegistry {

    public static final AppLogger logger = new AppLogger("AdmobNativeAdPreloader");
    public static final HashMap<String, NativePreloader> preloaders = new HashMap<String, NativePreloader>();
    public static final Object lock = new Object();

    public static NativePreloader get(String preloadId) {
        synchronized (lock) {
            return preloaders.get(preloadId);
        }
    }
}
