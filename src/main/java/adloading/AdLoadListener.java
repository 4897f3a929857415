package adloading;

/**
 * Told how one ad load ended.
 */
public interface AdLoadListener {
    void onAdLoaded(Object ad);

    void onAdFailedToLoad(LoadError error);
}
