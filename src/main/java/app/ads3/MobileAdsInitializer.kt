/*
 * Builds one shared ads SDK component inside the gt0.a holder and exposes setters that reach into
 * it. initialize requires an Application context, launches a background task on a single-thread
 * executor when holder.b() is false, clears the stopped flag gt0.b, creates or reuses the
 * component, applies the request configuration from AppStats, then blocks on an mc1 task with the
 * listener before marking itself initialized under lock. setAppMuted and setRequestConfiguration
 * throw while gt0.b is true; otherwise they fetch the component through gt0.a.a, whose message
 * names initialize as a prerequisite.
 */
package app.ads3

import ads_mobile_sdk.et0
import ads_mobile_sdk.fb0
import ads_mobile_sdk.ft0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.mc1
import ads_mobile_sdk.oi_2
import ads_mobile_sdk.qq2
import ads_mobile_sdk.uc1
import ads_mobile_sdk.vb3
import ads_mobile_sdk.yv_2
import ads_mobile_sdk.zv_2
import ads.setup.AdsManagerRunnable
import ads.setup.AppStats
import android.app.Application
import android.content.Context
import concurrency.CoroutineBuilders
import concurrency.CoroutineUtils
import concurrency.PlaceholderStore
import adrequest.MaxAdRequestConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

/** Initializes and configures the Mobile Ads SDK. */
@Suppress("SpellCheckingInspection")
object MobileAdsInitializer {
    @JvmField
    val lock = Any()

    /**
     * Reads the flag under lock; initialized is also public and volatile, so it can be read
     * without the lock.
     */
    @JvmStatic
    val isInitialized: Boolean get() = synchronized(lock) { initialized }

    /**
     * Set to true only at the end of initialize, and nothing here sets it back to false.
     */
    @JvmField
    @Volatile
    var initialized = false

    @JvmStatic
    fun setAppMuted(v: Boolean) {
        // Refuses with IllegalStateException until initialize clears gt0.b.
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        ((gt0.a.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).H0.get() as oi_2).d = v
    }

    /**
     * Passes the config to the same qq2 object that initialize feeds from AppStats.
     */
    @JvmStatic
    fun setRequestConfiguration(requestConfiguration: MaxAdRequestConfig) {
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        ((gt0.a.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).a1.get() as qq2)
            .a(requestConfiguration)
    }

    @JvmStatic
    fun initialize(context: Context, initializationConfig: AppStats, initListener: AdsManagerRunnable) {
        val appCtx = context.applicationContext
        require(appCtx is Application) {
            "The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities."
        }
        val holder = gt0.a
        if (!holder.b()) {
            zv_2.k
            val kt = Duration.ZERO
            val factory = vb3(null, "WebView")
            // One thread, zero keep-alive and an unbounded queue, so queued work runs one task at
            // a time; threads come from vb3 with the name WebView.
            val executor = ThreadPoolExecutor(1, 1, kt.inWholeSeconds, TimeUnit.SECONDS, LinkedBlockingQueue(), factory)
            CoroutineBuilders.launch(CoroutineUtils.createScope(PlaceholderStore(yv_2(executor))), null, null, et0(appCtx, null), 3)
        }
        gt0.b = false
        val function0 = ft0(context, appCtx, initializationConfig)
        // Creates the SDK component once and reuses it afterwards.
        val instance = synchronized(holder) {
            // Synchronizing on holder stops concurrent initialize calls from building two
            // components.
            if (holder.a == null) holder.a = function0.invoke()
            holder.a ?: throw UninitializedPropertyAccessException("lateinit property backingField has not been initialized")
        } as fb0
        (instance.a1.get() as qq2).a(initializationConfig.requestConfiguration)
        val o = instance.T2.get() as uc1
        // initialized is set only after this call returns.
        CoroutineBuilders.runBlocking(mc1(o, initListener, null))
        synchronized(lock) { initialized = true }
    }
}
