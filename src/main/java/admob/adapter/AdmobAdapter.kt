/*
 * Connects an ads SDK to the app's AdsProvider contract. It owns one provider object per ad format
 * and returns them from the format getters. setUserData resolves an application id, taking the
 * argument first and the manifest meta-data second, and starts the SDK on a background thread;
 * setListener later starts the remaining adapters, but only once initialized is true. setMute and
 * setAdsEnabled always store their flag and push it to the SDK only when initialized is set.
 * reportAdapterStatus turns a per-adapter status map into one analytics event.
 */
package admob.adapter

import app.ads3.MobileAdsInitializer
import adapter.TaskRunner as ThreadTask
import ads3.AdPresenterRegistrar
import ads3.AdsMainTask
import ads3.AdsProvider
import ads3.AdsUtils
import ads3.AppOpenAdPresenter
import ads3.BannerAdPresenterFactory
import ads3.InterstitialAd2
import ads3.InterstitialAdPresenter
import ads3.NativeAdPresenter
import ads3.RewardedAdPresenter
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.pc1
import ads_mobile_sdk.qq2
import ads_mobile_sdk.sd3
import ads_mobile_sdk.uc1
import ads_mobile_sdk.va_2
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.analytics.EventTracker
import app.core3.AppContextHolder
import app.core3.AppLogger
import app.storage.InitCompleteTask
import comparators.FileComparator
import kotlin.coroutines.EmptyCoroutineContext
import listeners.SdkCallback
import w20.k0_2
import adrequest.MaxAdContentRating as e0_2
import adrequest.AdRequestMode as f0_2
import adrequest.ChildDirectedTreatment as g0_2
import adrequest.UnderAgeOfConsent as h0_2
import adrequest.MaxAdRequestConfig as i0_2

class AdmobAdapter(context: Context) : AdsProvider {

    /**
     * Each format provider is built once per adapter, so every read of a getter below returns the
     * same instance; nativeAd is the exception and creates a new AdmobNativeAdPresenter on every
     * read.
     */
    @JvmField
    val appContext: Context = context.applicationContext
    @JvmField
    val interstitialProvider = AdmobInterstitialAdProvider(context)
    @JvmField
    val appOpenProvider = AdmobRewardedAdProvider(context)
    @JvmField
    val rewardedProvider = AdmobRewardedInterstitialAdProvider(context)
    @JvmField
    val nativeProvider = AdmobNativeAdProvider(false)
    @JvmField
    val fullScreenNativeProvider = AdmobNativeAdProvider(true)
    @JvmField
    val bannerProvider = AdmobBannerAdProvider(context)
    @JvmField
    val rewardedInterstitialProvider = AdmobAppOpenAdProvider(context)

    /**
     * setUserData and setListener start plain background threads, and volatile makes a write on
     * one thread visible to the next read on any other.
     */
    @Volatile
    @JvmField
    var started: Boolean = false
    @Volatile
    @JvmField
    var initialized = false
    @Volatile
    @JvmField
    var remainingAdaptersStarted = false

    @JvmField
    var muted = false
    @JvmField
    var testDevice = false

    override val interstitialAd: InterstitialAd2?
        get() = rewardedInterstitialProvider


    /**
     * Wraps SdkCallback(2) in pc1 and launches it through k0_2.t on the scope held by the SDK
     * component, with an empty extra context; the stopped-state check throws before any component
     * lookup is tried.
     */
    override fun initialize3(activity: Activity) {
        // Runs the SDK's listener task on the SDK's own coroutine scope
        val listener = SdkCallback(2)
        if (gt0.b) {
            throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
        }
        val sdkComponent = (gt0.a.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).T2
            .get() as uc1
        val scope = sdkComponent.b_4
        val block = pc1(sdkComponent, listener, null)
        k0_2.t(scope, EmptyCoroutineContext, null, sd3(block, null), 2)
    }

    override val nativeAd: NativeAdPresenter
        get() = AdmobNativeAdPresenter()


    override val nativeBannerAd: AdPresenterRegistrar
        get() = fullScreenNativeProvider

    override val nativeAppOpenAd: AdPresenterRegistrar
        get() = nativeProvider


    override val appOpenAd: InterstitialAdPresenter
            get() = interstitialProvider

    override val bannerAd: BannerAdPresenterFactory
        get() = bannerProvider

    override val rewardedAd: RewardedAdPresenter
        get() = appOpenProvider

    override val rewardedInterstitialAd: AppOpenAdPresenter
        get() = rewardedProvider

    override val name: String
        get() = "admob"


    /**
     * setAutoLoadEnabled, release and loadAds have empty bodies, so calling them changes nothing
     * in this adapter.
     */
    override fun setAutoLoadEnabled(enable: Boolean) {
    }

    override fun release() {
    }

    override fun setMute(mute: Boolean) {
        muted = mute
        if (initialized) {
            MobileAdsInitializer.setAppMuted(muted)
        }
    }

    override fun setLogEnabled(logEnabled: Boolean) {
        logger.warn("Admob does not support enable log programmatically", null)
    }

    override fun loadAds() {
    }

    /**
     * The flag named enable is stored as testDevice. Once initialized, a fresh request
     * configuration is built and applied, then the result of querying the SDK component with
     * appContext is logged under isTestDevice.
     */
    override fun setAdsEnabled(enable: Boolean) {
        testDevice = enable
        if (initialized) {
            MobileAdsInitializer.setRequestConfiguration(buildRequestConfiguration())
            if (gt0.b) {
                throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
            }
            val sdkComponent = (gt0.a.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).a1
                .get() as qq2
            logger.debug("isTestDevice: " + sdkComponent.a().a(this.appContext))
        }
    }

    /**
     * Builds the configuration from an unspecified content rating, the default request mode and a
     * test id list. Without testDevice the list holds only the fixed id; with it the list becomes
     * [hashed id of this device, fixed id], two entries with the hashed one first. Clearing before
     * re-adding keeps the fixed id from appearing twice.
     */
    fun buildRequestConfiguration(): i0_2 {
        val tagForChildDirectedTreatment =
            g0_2.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
        val tagForUnderAgeOfConsent = h0_2.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED
        val maxAdContentRating = e0_2.MAX_AD_CONTENT_RATING_UNSPECIFIED
        val testDeviceIds: MutableList<String> = ArrayList()
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
        val adRequestMode = f0_2.DEFAULT

        if (testDevice) {
            val hashedDeviceId: String = AdsUtils.getHashedDeviceId(appContext)
            logger.debug("AdmobTestDeviceId: $hashedDeviceId")
            val deviceIds: MutableList<String> = ArrayList()
            deviceIds.add(hashedDeviceId)

            testDeviceIds.clear()
            testDeviceIds.addAll(deviceIds)
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
        }
        return i0_2(
            maxAdContentRating,
            testDeviceIds, adRequestMode
        )
    }

    /**
     * When started is already set, the call only posts the listener to the UI thread through
     * ActionRunnable and returns; with a null listener it does nothing at all.
     */
    override fun setUserData(applicationId: String?, listener: InitCompleteTask?) {
        logger.info("==> initialize")
        if (started) {
            if (listener != null) {
                AppContextHolder.runOnUiThread(ActionRunnable(this, listener, 0))
            }
            return
        }

        var applicationId = applicationId

        // A null or empty argument falls back to the manifest meta-data; a missing package only
        // logs, leaving applicationId null.
        if (TextUtils.isEmpty(applicationId)) {
            applicationId = null
            val context = this.appContext
            try {
                val applicationInfo = context.packageManager.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA
                )
                val bundle = applicationInfo.metaData
                if (bundle != null) {
                    applicationId = bundle.getString("com.google.android.gms.ads.APPLICATION_ID")
                }
            } catch (e: PackageManager.NameNotFoundException) {
                logger.error(null, e)
            }
        }


        // When both sources are empty the error is logged and a NullPointerException thrown, so no
        // background task starts.
        if (TextUtils.isEmpty(applicationId)) {
            val errorMsg = "Admob application id is empty, can not initialize"
            logger.error(errorMsg, null)
            throw NullPointerException("applicationId should not be null")
        }

        // ThreadTask(…, 21) gets the resolved id and the listener and runs on a new thread, so
        // this method returns without waiting for start-up.
        val task: Runnable = ThreadTask(this, applicationId, listener, 21)
        Thread(task).start()
    }


    /**
     * Starts remaining adapters only when initialized is true and remainingAdaptersStarted is
     * false; in every other case the listener runs right away on the caller's thread.
     */
    override fun setListener(listener: AdsMainTask?) {
        if (!initialized) {
            logger.debug("Admob is not initialized yet, skip initializing remaining adapters")
            listener?.run()
            return
        }

        if (remainingAdaptersStarted) {
            listener?.run()
            return
        }
        remainingAdaptersStarted = true
        logger.info("==> initializeRemainingAdapters (after app open settled)")

        val adsInit = app.task2.TaskRunner(25, this, listener)
        Thread(adsInit).start()
    }

    companion object {
        @JvmField
        val logger: AppLogger = AppLogger.forClass(AdmobAdapter::class.java)

        /**
         * Params hold mediation -> startedAt plus one entry per adapter after sorting with
         * FileComparator(25), keyed by the text after the last dot, with latency as value.
         * "x.y.FooAdapter" becomes "FooAdapter", "x.y." stays whole because the dot is the final
         * character, and a null key becomes "unknown". Two adapters with the same short name share
         * one key, and the later one in sort order wins.
         */
        @JvmStatic
        fun reportAdapterStatus(event: String, status: va_2, startedAt: Long) {
            val params = HashMap<String, Any>()
            params["mediation"] = startedAt

            val statusMap = status.adapterStatusMap
            val entries = ArrayList(statusMap.entries)
            entries.sortWith(FileComparator(25))
            for (e in entries) {
                val key: String = e.key ?: "unknown"
                val adapterClsFullName = key
                var adapterCls = adapterClsFullName
                val pos = adapterCls.lastIndexOf(".")
                if (pos != -1 && pos < adapterCls.length - 1) {
                    adapterCls = adapterCls.substring(pos + 1)
                }

                val adapterStatus = e.value as ak.c_2
                logger.debug(
                    "adapter: " + adapterCls
                            + ", state: " + adapterStatus.initializationState + ", latency: " + adapterStatus.latency
                            + ", desc: " + adapterStatus.description
                )
                params[adapterCls] = adapterStatus.latency
            }

            EventTracker.getInstance().trackEvent(event, params)
        }
    }

}
