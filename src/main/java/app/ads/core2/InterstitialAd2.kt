/*
 * Declares an interstitial ad that is shown in an activity and takes an optional event callback,
 * plus a static loader. loadAd looks up the SDK component through gt0.a and builds an md0 for the
 * request tagged dr2.INTERSTITIAL. It then takes that component's yl2 loader and passes it, with
 * the load callback, to the uc1 launcher.
 */
package app.ads.core2

import android.app.Activity
import ads_mobile_sdk.dr2
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.md0
import ads_mobile_sdk.uc1
import ads_mobile_sdk.xe1
import ads_mobile_sdk.yl2
import zj.a_2
import zj.i_2
import zj.k_2

interface InterstitialAd2 : a_2 {
    fun show(activity: Activity)
    fun setAdEventCallback(callback: AdEventCallback?)

    companion object {
        /**
         * Loads an interstitial ad for the given request.
         *
         * @throws IllegalStateException if the SDK has been stopped or was never initialized.
         */
        @JvmStatic
        fun loadAd(
            adRequest: k_2,
            adLoadCallback: i_2,
        ) {
            if (gt0.b) {
                throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
            }
            val holder = gt0.a
            val launcher = (holder.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).T2
                .get() as uc1
            // Stopped state is read again before the second lookup, so a stop that lands between
            // the two lookups still throws here.
            if (gt0.b) {
                throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
            }
            val component = (holder.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).c
            val adLoader = md0(component, adRequest, adRequest, dr2.INTERSTITIAL, false, false).i.get() as yl2
            launcher.a(xe1(adLoader, adLoadCallback, null))
        }
    }
}
