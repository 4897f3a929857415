package loader;

import adload.LoadedAd;
import adloading.LoadError;

/**
 * Owns the loads that report back under a label, on the main thread.
 */
public interface AdLoaderHost {
    void onAdLoaded(String label, LoadedAd ad);

    void onAdFailedToLoad(String label, LoadError error);
}
