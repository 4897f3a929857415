package ads.helpers

import ads_mobile_sdk.bl_2
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.hr2
import ads_mobile_sdk.l91
import ads_mobile_sdk.ya1

import android.os.Looper

import app.ads.banner.BannerAdWrapper

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import w20.k0_2

/**
 * Helper class responsible for placing the view of a view ad in its container.
 */
class AdViewLoader {
    /**
     * Wraps the ad's view in a container and returns it as a [BannerAdWrapper].
     */
    suspend fun loadAdView(ad: ya1): BannerAdWrapper {
        // Fails fast once the SDK is stopped, before any initialized state is read.
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }

        // Throws with this message if initialization has not happened yet. The cast requires an
        // fb0.
        val uch = gt0.a.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0
        val uiDispatcher = uch.w.get() as CoroutineContext

        val frameLayout: hr2;
        // Views must be attached on the main thread. Off it, the work is handed to uiDispatcher
        // and this call suspends until the container is ready.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Already on the main thread, so the container is built directly.
            val viewOptions = ad.k()
            frameLayout = hr2(ad.k.context, viewOptions)
            frameLayout.addView(ad.k)
        } else {
            // The result comes back directly or on resume. Either way it must be an hr2.
            frameLayout = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                k0_2.z(uiDispatcher, l91(ad, null), continuation)
            } as hr2
        }

        val adController = bl_2(ad, frameLayout)
        return BannerAdWrapper(adController)
    }
}
