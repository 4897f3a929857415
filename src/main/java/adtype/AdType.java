package adtype;

/**
 * Ad formats of the ads director. The declaration order is the one the ordinal switches in
 * AdsConfig.getAdUnitId and AdmobUtils.getAdUnitId rely on.
 */
public enum AdType {
    Interstitial("Interstitial"),
    Rewarded("Rewarded"),
    Banner("Banner"),
    Native("Native"),
    FullScreenNative("FullScreenNative"),
    AppOpen("AppOpen"),
    RewardedInterstitial("RewardedInterstitial");

    private final String typeName;

    AdType(String typeName) {
        this.typeName = typeName;
    }

    /**
     * The name used in remote config keys and preference keys, e.g. "MaxShowCountPerDay_Interstitial".
     */
    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return typeName;
    }
}
