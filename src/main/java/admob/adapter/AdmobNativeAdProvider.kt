/*
 * Drives native ad preloading for one variant, chosen by fullScreen, through a NativePreloader
 * stored in the shared NativePreloaderRegistry under its ad unit id. adUnitId records which
 * registry entry belongs to this provider, lastLoadTimeMillis lets resumeLoading skip restarts
 * within 60 seconds, and loadTrace times a load cycle. loadAd creates or replaces the preloader
 * when needed, pauseLoading and resumeLoading pause, resume or restart it, and isAdReady reads its
 * available count.
 */
package admob.adapter

import app.ads3.MobileAdsInitializer
import ad.ActivityHolder
import adtype.AdType
import ads3.AdPresenterRegistrar
import ads3.AdsManager
import ads3.AppStateController
import ads3.NativePresenter
import ads3.PresenterQueue
import android.os.SystemClock
import android.text.TextUtils
import app.ads.preload.NativePreloader
import app.ads.preload.NativePreloaderRegistry
import app.core3.AppContextHolder
import app.core3.AppLogger
import com.google.firebase.perf.metrics.Trace
import java.util.Collections
import zj.m0_2

class AdmobNativeAdProvider(
    @JvmField val fullScreen: Boolean
) : AdPresenterRegistrar {

    companion object {
        @JvmField
        val logger: AppLogger =
            AppLogger("AdmobNativeAdProvider")
    }

    @JvmField
    val adsManager: AdsManager = AdsManager.getInstance()

    /**
     * elapsedRealtime of the last load start; 0 means none recorded, which turns off the 60-second
     * check in resumeLoading.
     */
    @JvmField
    var lastLoadTimeMillis: Long = 0
    /**
     * Id of the preloader this provider registered; null means none, and loadAd compares each
     * newly resolved id against it.
     */
    @JvmField
    var adUnitId: String? = null
    @JvmField
    var loadTrace: Trace? = null

    /**
     * Readiness is read from the preloader registered under the current id; with no id it is
     * always false.
     */
    override fun isAdReady(): Boolean {
            val id = adUnitId ?: return false
            val preloader = NativePreloaderRegistry.get(id)
            return preloader?.availableCount ?: 0 > 0
        }

    /**
     * Presenters of any other implementation are ignored without notice; accepted ones go to
     * TaskRunner(29) on the UI thread.
     */
    override fun addPresenter(presenter: NativePresenter) {
        if (presenter !is AdmobNativeAdPresenter) {
            return
        }

        val addFunc = app.task2.TaskRunner(
            29,
            this,
            presenter
        )
        AppContextHolder.runOnUiThread(addFunc)
    }

    override fun loadAd() {
        logger.debug("==> doLoadAd, isFullScreen: $fullScreen")

        if (!MobileAdsInitializer.isInitialized) {
            logger.debug("MobileAds is not initialized yet, skip loading")
            return
        }

        val config = adsManager.adConfig
        if (config == null) {
            return
        }

        val adUnitId: String? = if (fullScreen) {
            AdmobUtils.getAdUnitId(
                AdType.FullScreenNative,
                config.fullScreenNativeAdUnitId
            )
        } else {
            AdmobUtils.getAdUnitId(
                AdType.Native,
                config.nativeAdUnitId
            )
        }

        if (TextUtils.isEmpty(adUnitId)) {
            logger.debug("NativeAdUnitId is empty, do not load")
            return
        }

        if (!canLoad()) {
            return
        }

        // A changed ad unit id retires the old preloader: it is removed while holding the registry
        // lock, destroyed after the lock is released, and the local state is reset so the new id
        // starts fresh.
        val existingId = this.adUnitId
        if (existingId != null && existingId != adUnitId) {
            net.pubnative.lite.sdk.a_2.s(
                StringBuilder("Ad unit id changed, destroy the previous preloader: "),
                this.adUnitId,
                logger
            )
            val removed = synchronized(NativePreloaderRegistry.lock) {
                NativePreloaderRegistry.preloaders.remove(existingId) as NativePreloader?
            }
            removed?.destroy()
            this.adUnitId = null
            lastLoadTimeMillis = 0
        }

        // With the same id, a registered preloader that has a config means loading is already
        // running; a missing entry or a null config counts as lost, and loading restarts below.
        val id = this.adUnitId
        if (id != null) {
            val preloader = NativePreloaderRegistry.get(id)
            if (preloader?.config != null) {
                logger.debug("Skip loading, preloading already started")
                return
            }

            net.pubnative.lite.sdk.a_2.s(
                StringBuilder("Preloader is gone on the SDK side, restart it: "),
                this.adUnitId,
                logger
            )
            this.adUnitId = null
            lastLoadTimeMillis = 0
        }

        // This timestamp opens the 60-second window that resumeLoading checks.
        lastLoadTimeMillis = SystemClock.elapsedRealtime()
        this.adUnitId = adUnitId


        val builder = gk.l_2(
            adUnitId!!,
            Collections.singletonList(gk.b_2.NATIVE)
        )

        // 添加预加载 page urls
        val utilsLogger = AdmobUtils.LOG
        // Content URLs come from PresenterQueue. One URL is passed on its own; several go as a
        // LinkedHashSet, which drops duplicates and keeps their order; an empty queue adds none.
        val contentUrls = PresenterQueue.getInstance().getPresenters()
        if (contentUrls.isNotEmpty()) {
            if (contentUrls.size == 1) {
                builder.b(contentUrls[0]!!)
                net.pubnative.lite.sdk.a_2.s(
                    StringBuilder("Request native ad and add content url: "),
                    contentUrls[0],
                    utilsLogger
                )
            } else {
                builder.d(LinkedHashSet<String?>(contentUrls))
                utilsLogger.debug("Request native ad and add neighboring content urls: $contentUrls")
            }
        }


        // Only the full-screen variant sets the extra builder fields below.
        if (fullScreen) {
            builder.m = gk.c_2.PORTRAIT
            builder.o = m0_2(
                false,
                false,
                false
            )
            builder.n = zj.c_2.BOTTOM_RIGHT
        }

        val request = adsdk.ContentUrlRequest(builder.e(), config.admobNativePreloadBufferSize)
        val activityProvider = ActivityHolder(this)
        val preloader = NativePreloader(
            adUnitId,
            request,
            activityProvider,
            NativePreloaderRegistry.logger,
            "native",
            "native ads",
            "No loaded native ad available",
            "Failed to start native load"
        )
        // register the preloader only if none is registered for this ad unit yet
        val added = synchronized(NativePreloaderRegistry.lock) {
            val preloaders = NativePreloaderRegistry.preloaders
            if (!preloaders.containsKey(adUnitId)) {
                preloaders.put(adUnitId, preloader)
                true
            } else {
                false
            }
        }
        // Only a preloader that was newly registered starts loading; if another is already
        // registered under this id, the new one is only logged and never stored, and the existing
        // entry keeps running.
        if (added) {
            preloader.maybeLoad()
        } else {
            logger.warn(
                "AdmobNativeAdPreloader.start returned false for: " + adUnitId,
                null
            )
        }

        // A trace starts only when none is running, so repeated loads keep timing from the first
        // start until pauseLoading stops it.
        if (loadTrace == null) {
            perf.PerformanceTracer.getInstance()
            loadTrace = perf.PerformanceTracer.newTrace("AdmobNativeAdLoad")
            loadTrace!!.start()
        }
    }


    /**
     * Zeroing lastLoadTimeMillis lets the next resumeLoading run without the 60-second wait, and
     * dropping the trace lets a later load start a new one.
     */
    override fun pauseLoading() {
        logger.debug("==> pauseLoadAd")
        val id = this.adUnitId ?: return
        val preloader = NativePreloaderRegistry.get(id)
        preloader?.pause()
        lastLoadTimeMillis = 0

        // Cancel load trace
        if (loadTrace != null) {
            loadTrace!!.stop()
            loadTrace = null
        }
    }

    /**
     * With a live preloader, this resumes it and returns if an ad is ready or the last start was
     * less than 60000 ms ago; otherwise it renews the timestamp and starts a trace if none is
     * running. Without one, it calls loadAd unless an ad is ready or a load started recently.
     * Example: last start at 100000 and now 130000 gives 30000, which is under the limit, so it
     * returns; at 170000 the gap is 70000 and it proceeds.
     */
    override fun resumeLoading() {
        logger.debug("==> resumeLoadAd")

        if (!canLoad()) {
            return
        }

        val id = adUnitId
        if (id != null) {
            val existing = NativePreloaderRegistry.get(id)
            if (existing?.config != null) {
                NativePreloaderRegistry.get(id)?.resume()

                if (isAdReady()) {
                    return
                }

                if (lastLoadTimeMillis > 0 && SystemClock.elapsedRealtime() - lastLoadTimeMillis < 60000) {
                    return
                }

                // reset the loadingStartTimestamp
                lastLoadTimeMillis = SystemClock.elapsedRealtime()

                if (loadTrace != null) {
                    return
                }

                perf.PerformanceTracer.getInstance()
                loadTrace = perf.PerformanceTracer.newTrace("AdmobNativeAdLoad")
                loadTrace!!.start()

                return
            }
        }

        if (isAdReady() || lastLoadTimeMillis > 0 && SystemClock.elapsedRealtime() - lastLoadTimeMillis < 60000
        ) {
            logger.debug("Is ready or loading, no need to load ad")
            return
        }

        loadAd()
    }

    /**
     * Shared check for loadAd and resumeLoading: the app must be in the foreground and the
     * platform must allow loading.
     */
    fun canLoad(): Boolean {
        // should not load ad if app is not in foreground
        if (!AppStateController.isAppInForeground()) {
            logger.debug("Skip loading, not foreground")
            return false
        }

        if (!adsManager.adPlatform.canLoadAd()) {
            logger.debug("Skip loading, should not load")
            return false
        }

        return true
    }

}
