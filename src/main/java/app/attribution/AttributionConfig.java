package app.attribution;

/** Settings for one attribution run. */
public class AttributionConfig {
    public final String appKey;

    public AttributionConfig(String appKey) {
        this.appKey = appKey;
    }
}
