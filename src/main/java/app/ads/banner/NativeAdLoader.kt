/*
 * Checks a NativeAdRequest and, if it passes, hands it to the SDK's loader along with the caller's
 * callback. load runs a fixed sequence of checks to pick an error. An invalid request is reported
 * through onAdFailedToLoad with w_2.INVALID_REQUEST, and nothing is loaded. A valid request can
 * still log warnings for settings that its ad types ignore. The loading path throws
 * IllegalStateException when gt0.b is set, rather than going through the callback.
 */
package app.ads.banner

import ads_mobile_sdk.dr2
import ads_mobile_sdk.fb0
import ads_mobile_sdk.fb1
import ads_mobile_sdk.gt0
import ads_mobile_sdk.mt0
import ads_mobile_sdk.ni1
import ads_mobile_sdk.od0
import ads_mobile_sdk.pt0
import ads_mobile_sdk.tt0
import ads_mobile_sdk.uc1
import ads_mobile_sdk.vt0

import ads.helpers.ab_2

import kotlin.Unit

import zj.q_2
import zj.w_2
import zj.x_2

object NativeAdLoader {

	/**
	 * Loads a native ad.
	 *
	 * @param adRequest The ad request to load the native ad.
	 * @param adLoadCallback The callback to be notified when the ad is loaded or fails to load.
	 */
	@JvmStatic
	fun load(
		adRequest: NativeAdRequest,
		adLoadCallback: NativeAdLoadCallback
	) {
		val types = adRequest.nativeAdTypes
		val customFormatIds = adRequest.customFormatIds
		val adSizes = adRequest.adSizes
		// The first matching case wins. A request of only BANNER with no sizes gets the
		// banner-only message, not the AdSize one, and [CUSTOM_NATIVE, BANNER] with no format IDs
		// fails on the format IDs first.
		val errorResult = when {
			types.isEmpty() -> {
				tt0(
					"Native ad types cannot be empty.",
					fb1.INVALID_REQUEST
				)
			}

			types.contains(NativeAdType.CUSTOM_NATIVE) && customFormatIds.isEmpty() -> {
				tt0(
					"When requesting custom native ads, you must set at least one custom format ID.",
					fb1.INVALID_REQUEST
				)
			}

			types.contains(NativeAdType.BANNER) && types.size == 1 -> {
				tt0(
					"A native ad request for banner ads only is not allowed. Suggested action: Use BannerAd to request banner ads.",
					fb1.INVALID_REQUEST
				)
			}

			types.contains(NativeAdType.BANNER) && adSizes == null -> {
				tt0(
					"When requesting a banner ad, you must set at least one AdSize. Suggested action: Call NativeRequest.setAdSizes() with at least one ad size.",
					fb1.INVALID_REQUEST
				)
			}

			else -> {
				// Mismatched extras are only logged through mt0.c, and the request still goes
				// ahead.
				if (customFormatIds.isNotEmpty() && !types.contains(NativeAdType.CUSTOM_NATIVE)) {
					mt0.c(
						"Custom native ad format IDs were provided, but custom native ads were not requested.",
						null
					)
				}
				if (adSizes != null && !types.contains(NativeAdType.BANNER)) {
					mt0.c(
						"AdSize was provided, but banner ads were not requested. Suggested action: Update NativeRequest.nativeAdTypes to add NativeAdType.BANNER.",
						null
					)
				}
				vt0(Unit)
			}
		}

		// A pt0 result becomes an x_2 failure delivered to the callback before load returns.
		// Anything else, including vt0(Unit), goes on to loading.
		when (errorResult) {
			is pt0 -> {
				val error = x_2(
					w_2.INVALID_REQUEST,
					ab_2.k(errorResult),
					null
				)
				adLoadCallback.onAdFailedToLoad(error)
			}
			else -> {
				// gt0.b is checked again before each lookup through gt0.a, so a stop that happens
				// between the two lookups still throws.
				if (gt0.b) {
					throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
				}
				val component: ni1 = gt0.a
				val loader = (component.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0)
					.T2.get() as uc1
				if (gt0.b) {
					throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
				}
				val sdk = component.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0
				// adRequest enters the chain in several roles, as q_2, as NativeAdOptions and
				// twice uncast, together with dr2.NATIVE. b0.c_2 then pairs the built result with
				// adLoadCallback for loader.a.
				val callback = b0.c_2(
					od0(sdk.c)
						.a(adRequest as q_2)
						.a(adRequest)
						.a(adRequest as NativeAdOptions)
						.a(adRequest)
						.a(dr2.NATIVE)
						.b(false)
						.a(false)
						.a(1)
						.a()
						.b(),
					adLoadCallback,
					null,
					1
				)
				loader.a(callback)
			}
		}
	}
}
