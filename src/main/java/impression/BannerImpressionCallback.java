package impression;

/** Hears a banner's impressions; the controller is the banner's owner. */
public class BannerImpressionCallback {
    public final Object controller;

    public BannerImpressionCallback(Object controller) {
        this.controller = controller;
    }
}
