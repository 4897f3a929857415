/*
 * Process-wide map from preload id to rewarded preloader; lookups synchronize on lock, so any code
 * that changes the map should use the same lock.
 */
package app.ads.preload;

import java.util.HashMap;

import app.core3.AppLogger;

public abstract class RewardedPreloaderRegistry {

    public static final AppLogger logger = new AppLogger("AdmobRewardedAdPreloader");
    public static final HashMap<String, RewardedPreloader> preloaders = new HashMap<String, RewardedPreloader>();
    public static final Object lock = new Object();

    public static RewardedPreloader get(String preloadId) {
        synchronized (lock) {
            return preloaders.get(preloadId);
        }
    }
}
