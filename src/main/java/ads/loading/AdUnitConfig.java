package ads.loading;

/** One ad unit a MultiAdLoader may load from. */
public final class AdUnitConfig {
    public final String adUnitId;

    public AdUnitConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
