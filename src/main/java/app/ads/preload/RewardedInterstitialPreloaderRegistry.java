/*
 * Process-wide map from preload id to rewarded-interstitial preloader; lookups synchronize on
 * lock, so any code that adds or removes entries should hold the same lock.
 */
package app.ads.preload;

import java.util.HashMap;

import app.core3.AppLogger;

public abstract class RewardedInterstitialPreloaderRegistry {

    public static final AppLogger logger = new AppLogger("AdmobRewardedInterstitialAdPreloader");
    public static final HashMap<String, RewardedInterstitialPreloader> preloaders = new HashMap<String, RewardedInterstitialPreloader>();
    public static final Object lock = new Object();

    public static RewardedInterstitialPreloader get(String preloadId) {
        synchronized (lock) {
            return preloaders.get(preloadId);
        }
    }
}
