package ads.helpers

import android.os.Bundle

import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.nativead.NativeAdOptions

import adrequest.BaseAdRequest
import adrequest.MaxAdRequestConfig
import nativead.ClickGestureDirection
import nativead.NativeRequest

import com.google.gson.JsonObject

object AdRequestUtils {
    @JvmStatic
    fun serverParametersToBundle(serverParameterData: JsonObject): Bundle {
        val serverParameters = Bundle()
        val keySet = serverParameterData.members.keys
        for (key in keySet) {
            try {
                // A value whose asString throws (a null, an object, an array not of one element)
                // is left out, so the bundle can hold fewer keys than the JSON.
                val value = serverParameterData.w(key).asString
                serverParameters.putString(key, value)
            } catch (e: IllegalStateException) {
                // Values that can't be read as a string are skipped.
            } catch (e: UnsupportedOperationException) {
            }
        }
        // The rating is taken out of the bundle because getMaxAdContentRating reads it from the
        // JSON directly, where it takes precedence over the request configuration.
        serverParameters.remove("max_ad_content_rating")
        return serverParameters
    }

    @JvmStatic
    fun getMediationExtras(baseRequest: BaseAdRequest, adapter: MediationExtrasReceiver): Bundle {
        // Extras are keyed by the adapter's runtime class name. A missing entry gives an empty
        // Bundle, never null.
        return baseRequest.networkExtras[adapter.javaClass.name] as Bundle? ?: Bundle()
    }

    /**
     * Returns the max ad content rating from [serverParameterData] if present as a plain value,
     * otherwise the one held by [requestConfiguration].
     */
    @JvmStatic
    fun getMaxAdContentRating(serverParameterData: JsonObject, requestConfiguration: MaxAdRequestConfig): String? {
        if (serverParameterData.members.containsKey("max_ad_content_rating") &&
            serverParameterData.w("max_ad_content_rating").isJsonPrimitive) {
            return serverParameterData.w("max_ad_content_rating").asString
        }
        return requestConfiguration.settings.maxAdContentRating
    }

    /** Constructs a [NativeAdOptions] object from the provided [nativeRequest]. */
    @JvmStatic
    fun toNativeAdOptions(nativeRequest: NativeRequest): NativeAdOptions {
        val nativeAdOptions = NativeAdOptions.Builder()
        // Ordinals are passed as the SDK option values, so these enums must keep their declaration
        // order in step with those values.
        nativeAdOptions.setMediaAspectRatio(nativeRequest.getMediaAspectRatio().ordinal)
        nativeAdOptions.setAdChoicesPlacement(nativeRequest.getAdChoicesPlacement().ordinal)

        // Click gesture direction
        val clickGestureDirection =
            when (nativeRequest.getClickGestureDirection()) {
                ClickGestureDirection.TOP -> NativeAdOptions.SWIPE_GESTURE_DIRECTION_UP
                ClickGestureDirection.RIGHT -> NativeAdOptions.SWIPE_GESTURE_DIRECTION_RIGHT
                ClickGestureDirection.LEFT -> NativeAdOptions.SWIPE_GESTURE_DIRECTION_LEFT
                ClickGestureDirection.BOTTOM -> NativeAdOptions.SWIPE_GESTURE_DIRECTION_DOWN
                else -> 0 // Default or no direction
            }
        // A direction not listed above is sent as 0. The taps flag is passed through unchanged.
        nativeAdOptions.enableCustomClickGestureDirection(
            clickGestureDirection,
            nativeRequest.isTapsAllowed(),
        )

        // Custom mute this ad
        nativeAdOptions.setRequestCustomMuteThisAd(nativeRequest.getRequestCustomMuteThisAd())

        // Video options
        val videoOptions =
            nativeRequest.getVideoOptions()?.let {
                VideoOptions.Builder()
                    .setStartMuted(it.startMuted)
                    .setClickToExpandRequested(it.clickToExpandRequested)
                    .setCustomControlsRequested(it.customControlsRequested)
                    .build()
            }
        // Video options are set only when the request carries them; otherwise the builder keeps
        // its defaults.
        if (videoOptions != null) {
            nativeAdOptions.setVideoOptions(videoOptions)
        }

        return nativeAdOptions.build()
    }
}
