package app.ads.load;

/**
 * Told how one ad load ended.
 */
public interface AdLoadCallback {
    void onAdLoaded(Object ad);

    void onAdFailedToLoad(LoadError error);
}
