/*
 * Collects native ad settings on top of the ad unit held by p_2, and build turns them into a
 * NativeAdRequest. Nothing here checks the type list or the format IDs; NativeAdLoader.load does
 * that.
 */
package app.ads.banner

import zj.c_2
import zj.m0_2
import zj.p_2
import zj.r_2

class NativeAdRequestBuilder(
	adUnitId: String,
	val nativeAdTypes: List<NativeAdType>
) : p_2(adUnitId) {
	var requestMultipleImages: Boolean = false
	var mediaOrientation: MediaAspectRatio = MediaAspectRatio.UNKNOWN
	var startVideoMuted: Boolean = false
	var customFormatIds: List<String> = listOf()
	var adChoicesPlacement: c_2 = c_2.TOP_RIGHT
	var videoOptions: m0_2? = null
	val requestedExtras: List<Any?> = listOf()

	override fun a(): r_2 {
		return this
	}

	/**
	 * Throws IllegalArgumentException when the inherited a is null. nativeAdTypes is copied with
	 * toList, so later edits to the caller's list don't reach the request.
	 */
	fun build(): NativeAdRequest {
		return NativeAdRequest(
			a ?: throw IllegalArgumentException("Ad unit ID cannot be null."),
			b,
			c,
			d,
			e,
			f,
			g,
			h,
			i,
			nativeAdTypes.toList(),
			customFormatIds,
			requestMultipleImages,
			mediaOrientation,
			adChoicesPlacement,
			videoOptions,
			null,
			false,
			startVideoMuted,
			null,
			requestedExtras,
			false,
			false
		)
	}
}
