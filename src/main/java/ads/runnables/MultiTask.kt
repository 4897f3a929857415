/*
 * Each branch casts first and second to the types it expects, so the caller must pair kind with
 * matching arguments, or a ClassCastException is thrown. The ad-loading branches block the running
 * thread on a CountDownLatch until the callback given to the loader counts it down. They also read
 * and change the loader's retry state and showing flag.
 */
package ads.runnables

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import ads.callbacks.ContentController
import ads.defaults.AdDefaults
import ads.events.AdEventData
import ads.jobs.PendingTask
import ads.loading.AdLoader
import ads.loading.AdUnitConfig
import ads.loading.AdsSettings
import ads.loading.MultiAdLoader
import ads.loading.ShowAdCallback
import j00.PrivacySheetParams
import audio.core.NullChecks
import audio.player.AudioSession
import app.remoteconfig.JsonObjectWrapper as ConfigNode
import app.remoteconfig.RemoteConfig
import app.ads.listener.DramaListCallback
import java.util.concurrent.CountDownLatch

// Runs one of several unrelated jobs, selected by kind
class MultiTask(val kind: Int, val first: Any, val second: Any) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val adView = first as AdView
                val privacySheetParams = second as PrivacySheetParams
                adView.listener?.onResult(adView, privacySheetParams)
            }
            1 -> {
                val context = first as Context
                val audioSession = second as AudioSession
                // "audio" is the Context.AUDIO_SERVICE name, and the manager is stored in the
                // static field before the session's initialize runs.
                NullChecks.audioManager = context.getSystemService("audio") as AudioManager?
                audioSession.initialize()
            }
            4 -> {
                val ad = first as AdLoader
                val showAdCallback = second as ShowAdCallback
                // If the flag is still set, no show callback has cleared it, so this branch
                // reports the failure itself; if a callback already ran, nothing happens.
                if (ad.isShowing) {
                    ad.warn("Call showAd for 2s, but no callback called. Just call onAdFailedToShow, param: ${ad.param}")
                    showAdCallback.onAdFailedToShow()
                    ad.isShowing = false
                    ad.onShowFinished()
                    // Reloading happens only when the remote config sets the ad_closed flag; a
                    // missing config counts as off.
                    val config = AdsSettings.getInstance().config as ConfigNode?
                    if (config != null && config.getFlag("ad_closed")) {
                        ad.loadAd()
                    } else {
                        AdLoader.logger.log("Should not load ad after ad failed to show by config: shouldAutoLoadAfterAdClosed")
                    }
                }
            }
            5 -> {
                val ad = first as AdLoader
                val handler = second as Handler
                val latch = CountDownLatch(1)
                ad.debug("doLoadAd, param: " + ad.param + ", retried: " + ad.retryPolicy.retryCount.toLong() + ", object: " + ad)
                // ContentController receives the latch, so the await below returns only after it
                // counts down; if an ad is loaded by then, the branch returns without a retry.
                ad.doLoadAd(ad.param, ContentController(ad, latch))
                try {
                    latch.await()
                    if (ad.isAdLoaded()) return
                } catch (e: InterruptedException) {
                    AdLoader.logger.error(null, e)
                }
                // After an interrupt, the error is logged and this check still decides whether to
                // retry.
                if (!ad.isAdLoaded()) {
                    ad.warn("Load ad failed.")
                    ad.loadTimestamp = 0L
                    val config = AdsSettings.getInstance().config as ConfigNode?
                    if (config != null && config.getFlag("ad_failed_to_load")) {
                        // value unused
                        AdDefaults.shared
                        var maxNode: ConfigNode? = null
                        // The retry limit comes from ads/BenchAdConfig at
                        // init_param.max.max_retry_times; if any of these nodes is missing, the
                        // limit stays 0.
                        val adsConfig = RemoteConfig.getInstance().getConfig("ads", "BenchAdConfig")
                        if (adsConfig != null) {
                            val initParam = adsConfig.child("init_param")
                            if (initParam != null) {
                                maxNode = initParam.child("max")
                            }
                        }
                        var m = 0
                        if (maxNode != null) {
                            m = maxNode.reader.getInt(maxNode.json, "max_retry_times", 0)
                        }
                        // A limit of 0 means retries are never capped. With max_retry_times 3, a
                        // retryCount of 3 still schedules a retry and only a count of 4 stops it,
                        // because the test is strictly greater.
                        if (m > 0 && ad.retryPolicy.retryCount.toLong() > m) {
                            ad.debug("Ad Retry reach max retry times: $m, don't retry until startLoadingAds called")
                        } else {
                            // The retry is a PendingTask of kind 16 that holds the loader and
                            // handler; the log line reads the policy's delayTime after scheduling.
                            ad.retryPolicy.schedule(PendingTask(16, ad, handler))
                            ad.debug("Retry: " + ad.retryPolicy.retryCount.toLong() + ", DelayTime: " + ad.retryPolicy.delayTime)
                        }
                    } else {
                        ad.debug("Should not auto load after ad failed to load, don't retry")
                    }
                }
            }
            6 -> {
                val loader = first as MultiAdLoader
                val list = second as List<AdUnitConfig>
                // Try each unit in turn until one loads
                for (t in list) {
                    val latch = CountDownLatch(1)
                    val adLoadParam = AdEventData()
                    adLoadParam.loader = loader
                    adLoadParam.latch = latch
                    adLoadParam.unit = t
                    loader.loadUnit(t, adLoadParam)
                    try {
                        latch.await()
                        // The loop stops at the first unit after which the loader reports a loaded
                        // ad. An interrupt is logged and the loop moves on to the next unit, and
                        // an empty list loads nothing.
                        if (loader.isAdLoaded()) break
                    } catch (e: InterruptedException) {
                        MultiAdLoader.logger.error(null, e)
                    }
                }
            }
            else -> {
                val callback = first as DramaListCallback
                val items = second as List<app.content.model.ContentItem>
                // The items are copied into a new ArrayList, so the callback gets its own list and
                // not the caller's.
                callback.onLoaded(ArrayList(items))
            }
        }
    }
}
