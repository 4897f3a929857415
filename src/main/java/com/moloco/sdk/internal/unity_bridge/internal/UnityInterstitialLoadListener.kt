/*
 * Relays load results for one interstitial ad unit to a Unity load callback by posting runnables
 * to the given Handler, so the callback runs on that handler's looper thread.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.ironsource.ei_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class UnityInterstitialLoadListener(
    private val cacheService: CacheService,
    private val adUnitId: String,
    private val interstitialAd: InterstitialAd,
    private val handler: Handler,
    private val callback: MolocoUnityLoadCallback,
) : AdLoad.Listener {
    override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
        handler.post(
            ei_2(
                callback,
                adUnitId,
                molocoAdError,
                3
            )
        )
    }

    override fun onAdLoadSuccess(molocoAd: MolocoAd) {
        // The ad is cached under its ad unit id before success is posted, so it is already in the
        // cache when the callback runs.
        cacheService.interstitialAdCache.put(adUnitId, interstitialAd)

        handler.post(
            UnityLoadSuccessRunnable(
                callback,
                adUnitId,
                1
            )
        )
    }
}
