package app.ads.banner

import ads_mobile_sdk.bl_2
import ads_mobile_sdk.d80
import ads_mobile_sdk.hr1

import zj.x_2

/**
 * Callback for loading native ads.
 */
interface NativeAdLoadCallback {
	/**
	 * Must be implemented; the custom and banner callbacks default to doing nothing.
	 */
	fun onNativeAdLoaded(nativeAd: hr1)

	/**
	 * Called when a custom native ad is loaded.
	 *
	 * @param customNativeAd The loaded custom native ad.
	 */
	fun onCustomNativeAdLoaded(customNativeAd: d80) {}

	/**
	 * Called when a banner ad is loaded.
	 *
	 * @param bannerAd The loaded banner ad.
	 */
	fun onBannerAdLoaded(bannerAd: bl_2) {}

	/**
	 * load calls this synchronously when request validation fails.
	 */
	fun onAdFailedToLoad(error: x_2)

}
