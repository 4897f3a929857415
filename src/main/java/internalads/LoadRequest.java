package internalads;

/**
 * A load of one internal ad and the controller that tracks the waterfall it belongs to.
 */
public class LoadRequest {
    public final LoadController controller;

    public LoadRequest(LoadController controller) {
        this.controller = controller;
    }

    /** Tracks the ad units of a waterfall: their events, results and the pause before the next one. */
    public interface LoadController {
        void trackEvent(io.bidmachine.TrackEventType type, io.bidmachine.protobuf.Waterfall.Configuration.AdUnit unit,
                InternalAd ad, adsupport.InternalAdError error);

        void reportResult(io.bidmachine.protobuf.Waterfall.Configuration.AdUnit unit,
                io.bidmachine.protobuf.Waterfall.Result.AdUnit.Status status, adsupport.InternalAdError error);

        void setSleepTime(long sleepTimeMillis);
    }
}
