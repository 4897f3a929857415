package ads;

import app.core3.AppLogger;

/** Takes preloaded native ads of one unit for one placement. */
public class NativeAdConsumer {
    public static final AppLogger logger = new AppLogger("NativeAdConsumer");
    public final String adUnitId;
    public final String placement;

    public NativeAdConsumer(String adUnitId, String placement) {
        this.adUnitId = adUnitId;
        this.placement = placement;
    }
}
