/*
 * Runnable that delivers one ad lifecycle callback, chosen by eventType, to the listener of
 * adHolder.ad, logging a "notify" line first. Codes 0 to 3 map to loaded, impression, clicked and
 * rewarded, and any other code, including negative ones, reports expiry. The listener is read when
 * run executes, not at construction, so a listener set or cleared in between is honored. With no
 * listener, nothing is logged or called.
 */
package io.bidmachine;

public final class AdEventNotifier implements Runnable {

    public final int eventType;
    public final ForYouPagerFragment adHolder;

    public AdEventNotifier(ForYouPagerFragment adHolder, int eventType) {
        this.eventType = eventType;
        this.adHolder = adHolder;
    }

    @Override public final void run() {
        switch (eventType) {
            case 0:
                AdListener adListener = adHolder.ad.listener;
                if (adListener != null) {
                    adHolder.ad.log("notify AdLoaded");
                    adListener.onAdLoaded(adHolder.ad);
                }
                break;
            case 1:
                AdListener adListener1 = adHolder.ad.listener;
                if (adListener1 != null) {
                    adHolder.ad.log("notify AdImpression");
                    adListener1.onAdImpression(adHolder.ad);
                }
                break;
            case 2:
                AdListener adListener2 = adHolder.ad.listener;
                if (adListener2 != null) {
                    adHolder.ad.log("notify AdClicked");
                    adListener2.onAdClicked(adHolder.ad);
                }
                break;
            case 3:
                AdListener adListener3 = adHolder.ad.listener;
                // Rewarded is delivered only to listeners that also implement AdRewardedListener,
                // so a plain AdListener receives nothing for code 3.
                if (adListener3 != null && adListener3 instanceof AdRewardedListener) {
                    adHolder.ad.log("notify AdRewarded");
                    ((AdRewardedListener) adListener3).onAdRewarded(adHolder.ad);
                }
                break;
            default:
                AdListener adListener4 = adHolder.ad.listener;
                if (adListener4 != null) {
                    adHolder.ad.log("notify AdExpired");
                    adListener4.onAdExpired(adHolder.ad);
                }
        }
    }
}
