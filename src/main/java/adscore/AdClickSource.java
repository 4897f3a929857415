package adscore;

/** Where an ad click came from. */
public enum AdClickSource {
    AD_VIEW,
    CALL_TO_ACTION
}
