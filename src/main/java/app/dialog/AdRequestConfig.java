package app.dialog;

/**
 * Holds the object a callback works for (source) and its kind; adapter is the ad adapter a banner
 * listener reports impressions and clicks to.
 */
public class AdRequestConfig {
    public final Object source;
    public final int kind;
    public Object adapter;

    public AdRequestConfig(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
