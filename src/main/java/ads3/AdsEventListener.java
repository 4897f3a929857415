package ads3;

import android.app.Activity;

import adtype.AdType;
import ads.model2.AdRevenue;
import app.render.CallbackHolder;

/**
 * AdsEventListener is the calbackc for app ads events.
 */

public interface AdsEventListener {

    /**
     * Every callback defaults to a no-op, so implementers override only the events they need, as
     * AppOpenDismissListener does.
     */
    default void onActivityShown(Activity activity) {

    }

    default void onAdLoaded(AdType adType, CallbackHolder callbackHolder) {

    }

    default void onAdLoadFailed(AdType adType, CallbackHolder callbackHolder) {

    }

    default void onAdShown(AdType adType, CallbackHolder callbackHolder) {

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
