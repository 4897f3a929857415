/*
 * Forwards interstitial display events from the ad SDK to a TaggedHolder. A display failure passes
 * on the SDK error code and message. A successful display logs the ad's revenue and then reports
 * the ad as shown. Hiding the ad reports it as dismissed.
 */
package ads.bench;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import app.holder2.TaggedHolder;

public final class BenchAdDisplayListener extends com.bumptech.glide.f_2 {
    public final TaggedHolder callback;

    public BenchAdDisplayListener(TaggedHolder taggedHolder) {
        this.callback = taggedHolder;
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        int code = maxError.getCode();
        String message = maxError.getMessage();
        this.callback.onAdShowFailed(code, message);
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        InterstitialBenchAdProvider.logger.debug("onAdDisplayed, adRevenue: " + maxAd.getRevenue());
        this.callback.onAdShowed();
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        this.callback.onAdDismissed();
    }
}
