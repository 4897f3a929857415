package internalads;

import android.content.Context;
import io.bidmachine.protobuf.Waterfall;

/**
 * An ad of one waterfall ad unit, loaded and shown by the ad code itself. state holds an
 * AdStates value.
 */
public abstract class InternalAd {
    public volatile int state = 1;
    public final Waterfall.Configuration.AdUnit adUnit;
    public boolean loadFinished;

    protected InternalAd(Waterfall.Configuration.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public abstract void load(Context context, LoadRequest request);

    /** Ends the load; loaded tells whether the ad reached a loaded state. */
    public void finishLoad(boolean loaded) {
        loadFinished = true;
        if (!loaded) {
            state = 7;
        }
    }
}
