/*
 * Process-wide map from preload id to interstitial preloader; lookups synchronize on lock, so any
 * code that changes the map should take the same lock.
 */
package app.ads.preload;

import java.util.HashMap;

import app.core3.AppLogger;

public abstract class InterstitialPreloaderRegistry {

    public static final AppLogger logger = new AppLogger("AdmobInterstitialAdPreloader");
    public static final HashMap<String, InterstitialPreloader> preloaders = new HashMap<String, InterstitialPreloader>();
    public static final Object lock = new Object();

    public static InterstitialPreloader get(String preloadId) {
        synchronized (lock) {
            return preloaders.get(preloadId);
        }
    }
}
