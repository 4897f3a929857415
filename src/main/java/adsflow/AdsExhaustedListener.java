package adsflow;

/** Told when no ad source has an ad left to show. */
public interface AdsExhaustedListener {
    void onAdsExhausted();
}
