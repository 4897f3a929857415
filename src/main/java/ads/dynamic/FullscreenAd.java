/*
 * Abstract fullscreen form of DynamicAd and parent of the interstitial and rewarded types.
 * Subclasses implement showFullscreen, which receives a FullscreenCallback.
 */
package ads.dynamic;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import app.bridge.TaggedHolder;

public abstract class FullscreenAd extends DynamicAd {

    public abstract void showFullscreen(FullscreenCallback fullscreenCallback);

    public FullscreenAd(DynamicNetworkConfig settings, AdsFormat format, Waterfall.Configuration.AdUnit adUnit, TaggedHolder network) {
        super(settings, format, adUnit, network);
    }

}
