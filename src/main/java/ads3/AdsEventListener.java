package ads3;

import android.app.Activity;

import adtype.AdType;
import ads.model2.AdRevenue;

/**
 * AdsEventListener is the calbackc for app ads events.
 */

public interface AdsEventListener {
    // The ad info passed as callbackHolder is an app.render.CallbackHolder (owner, target: scene,
    // extra: impression id); it is typed Object while that multi-role class stays out of the build.

    /**
     * Every callback defaults to a no-op, so implementers override only the events they need, as
     * AppOpenDismissListener does.
     */
    default void onActivityShown(Activity activity) {

    }

    default void onAdLoaded(AdType adType, Object callbackHolder) {

    }

    /** A preload with no callback holder. */
    default void onAdLoaded(AdType adType) {
        onAdLoaded(adType, null);
    }

    /** A full-screen ad closed; the same event as onAdDismissed, with its load info. */
    default void onAdClosed(AdType adType, Object callbackHolder) {
        onAdDismissed(adType);
    }

    default void onAdLoadFailed(AdType adType, Object callbackHolder) {

    }

    default void onAdShown(AdType adType, Object callbackHolder) {

    }

    default void onAdClicked(AdType adType, Object callbackHolder) {

    }

    default void onAdFailedToShow(AdType adType, String error) {

    }

    default void onAdPaid(AdType adType, String mediationChannel, String adUnitId) {

    }

    default void onRevenuePaid(AdRevenue ar) {

    }

    default void onAdDismissed(AdType adType) {

    }

}
