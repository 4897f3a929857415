package adload;

/** Hears how an ad load ended. */
public interface AdLoadListener {

    void skipAll(LoadedAd ad);

    void onAdLoadFailed(String adUnitId, LoadFailure failure);
}
