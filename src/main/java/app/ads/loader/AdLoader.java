package app.ads.loader;

import adload.LoadedAd;
import app.ads.load.LoadError;

/**
 * Receives the outcome of the loads it started.
 */
public interface AdLoader {
    void onLoaded(LoadedAd ad);

    void onLoadFailed(LoadError error);
}
