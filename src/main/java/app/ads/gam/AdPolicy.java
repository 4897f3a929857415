package app.ads.gam;

/** The rules under which a loaded bench ad may be shown instead of the primary (velvotra) ad. */
public enum AdPolicy {
    POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW("loaded_ad_revenue_more_than_velvotra_last_show"),
    POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA("show_alternately_with_velvotra"),
    POLICY_VELVOTRA_NO_ADS("velvotra_no_ads");

    /** The policy's key in the ads/BenchAdConfig remote config. */
    public final String key;

    AdPolicy(String key) {
        this.key = key;
    }
}
