/*
 * Abstract interstitial variant of FullscreenAd that adds nothing, forwarding settings, format, ad
 * unit and network to the parent.
 */
package ads.dynamic;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import app.bridge.TaggedHolder;

public abstract class InterstitialAd2 extends FullscreenAd {

    public InterstitialAd2(DynamicNetworkConfig settings, AdsFormat format, Waterfall.Configuration.AdUnit adUnit, TaggedHolder network) {
        super(settings, format, adUnit, network);
    }

}
