/*
 * Relays interstitial show events to a Unity show callback: shown, failed, hidden and clicked.
 * Each event is posted as a runnable to the given Handler, so callback code runs on that handler's
 * looper thread.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.facebook.appevents.l_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class UnityInterstitialShowListener(
    private val handler: Handler,
    private val callback: MolocoUnityShowCallback,
) : InterstitialAdShowListener {
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        handler.post(
            UnityAdEventRunnable(
                callback,
                molocoAd,
                2
            )
        )
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        handler.post(
            l_2(
                11,
                callback,
                molocoAdError
            )
        )
    }

    /**
     * Shown, hidden and clicked all post the same runnable type and differ only in the integer
     * argument (2, 0, 1). These values are what tell the events apart.
     */
    override fun onAdHidden(molocoAd: MolocoAd) {
        handler.post(
            UnityAdEventRunnable(
                callback,
                molocoAd,
                0
            )
        )
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        handler.post(
            UnityAdEventRunnable(
                callback,
                molocoAd,
                1
            )
        )
    }
}
