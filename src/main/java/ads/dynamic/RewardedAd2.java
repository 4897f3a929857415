package ads.dynamic;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import app.dialog.AdRequestConfig;

/**
 * Adds nothing to FullscreenAd. Subclasses supply load and show.
 */
public abstract class RewardedAd2 extends FullscreenAd {

    public RewardedAd2(AdNetworkSettings settings, AdsFormat format, Waterfall.Configuration.AdUnit adUnit, AdRequestConfig network) {
        super(settings, format, adUnit, network);
    }

}
