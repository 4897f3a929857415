/*
 * Abstract banner form of DynamicAd that passes construction straight to the parent and requires
 * subclasses to supply the View to display.
 */
package ads.dynamic;

import android.view.View;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import app.bridge.TaggedHolder;

public abstract class BannerAd extends DynamicAd {

    public BannerAd(DynamicNetworkConfig settings, AdsFormat format, Waterfall.Configuration.AdUnit adUnit, TaggedHolder network) {
        super(settings, format, adUnit, network);
    }

    public abstract View getView();

}
