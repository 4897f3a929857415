package cymerix;

/**
 * One eCPM segment of the ad segments config: its name and threshold, and the unit ids that
 * AdController.mergeAdConfig puts in place of the default ones while the segment is active.
 */
public final class Segment {
    public String name;
    public double ecpmThreshold;
    public String interstitialAdUnitId;
    public String nativeAdUnitId;
    public String bannerAdUnitId;
    public String appOpenAdUnitId;
    public String appOpenAdmobFallback;
    public boolean appOpenAdmobAlwaysFallback;

    public Segment(String name, double ecpmThreshold, String interstitialAdUnitId, String nativeAdUnitId,
                   String bannerAdUnitId, String appOpenAdUnitId, String appOpenAdmobFallback,
                   boolean appOpenAdmobAlwaysFallback) {
        this.name = name;
        this.ecpmThreshold = ecpmThreshold;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.appOpenAdUnitId = appOpenAdUnitId;
        this.appOpenAdmobFallback = appOpenAdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
    }
}
