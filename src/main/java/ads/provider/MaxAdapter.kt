/*
 * Connects the app's ad provider interface to the AppLovin MAX SDK and to a second SDK set up
 * through MobileAdsInitializer. setUserData starts initialization. If the second SDK is already
 * initialized, it pushes a request configuration at once. Otherwise it reads the Admob app id from
 * manifest meta-data and starts a DispatchTask thread. It then times AppLovin initialization and
 * starts an InitCountdownTimer that holds onComplete. onSdkInitialized marks AppLovin ready,
 * reapplies the mute and backup-ad flags stored earlier, and then completes. Setters always store
 * their flag but call an SDK only after the matching readiness flag is set.
 */
package ads.provider

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import app.core3.AppLogger
import app.ads3.MobileAdsInitializer
import app.license.DispatchTask
import app.storage.InitCompleteTask
import ads.bench.InitCountdownTimer
import ads3.AdsManager
import ads3.AdsMainTask
import ads3.AdsProvider
import ads3.AdsUtils
import ads3.AppOpenAdPresenter
import ads3.BannerAdPresenterFactory
import ads3.InterstitialAd2
import ads3.AdPresenterRegistrar
import ads3.RewardedAdPresenter
import callbacks.TraceCallback
import perf.PerformanceTracer
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import adrequest.AdRequestMode
import adrequest.ChildDirectedTreatment
import adrequest.MaxAdContentRating
import adrequest.MaxAdRequestConfig
import adrequest.UnderAgeOfConsent

/** AppLovin MAX implementation of [AdsProvider]; also drives the Admob Next-Gen SDK used alongside it. */
class MaxAdapter(context: Context) : AdsProvider {
    /**
     * Builds a new configuration on each call, so it reflects the current testDeviceEnabled value;
     * the ids are logged only when that flag is on.
     */
    private fun updateTestDevices() {
        val config = buildRequestConfiguration()
        MobileAdsInitializer.setRequestConfiguration(config)
        if (testDeviceEnabled) {
            LOG.debug("Admob test device ids: " + config.testDeviceIds + ", isTestDevice: " + config.isTestDevice(appContext))
        }
    }

    /**
     * When the flag is true, joins the non-empty interstitial and rewarded unit ids into one
     * comma-separated value, such as "a,b", and sets it as an AppLovin extra parameter. It returns
     * early if there is no ad config. When the flag is false, it clears the parameter only if one
     * is present.
     */
    private fun applyBackupAdUnitIds() {
        if (disableBackupAds) {
            val adConfig = AdsManager.getInstance().adConfig ?: return
            val rewardedAdUnitId = adConfig.rewardedAdUnitId
            val interstitialAdUnitId = adConfig.interstitialAdUnitId
            val list = ArrayList<String>()
            if (!TextUtils.isEmpty(interstitialAdUnitId)) {
                list.add(interstitialAdUnitId)
            }
            if (!TextUtils.isEmpty(rewardedAdUnitId)) {
                list.add(rewardedAdUnitId)
            }
            // If both ids are empty, nothing is written, so any value set by an earlier call stays
            // in place.
            if (list.isNotEmpty()) {
                val unitStr = java.lang.String.join(",", list)
                LOG.debug("Disable backup ads loading, unitStr: $unitStr")
                AppLovinSdk.getInstance(appContext).settings.setExtraParameter("disable_b2b_ad_unit_ids", unitStr)
            }
        } else {
            val settings = AppLovinSdk.getInstance(appContext).settings
            if (settings.extraParameters.containsKey("disable_b2b_ad_unit_ids")) {
                settings.setExtraParameter("disable_b2b_ad_unit_ids", null)
            }
        }
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val appContext = context.applicationContext

    private val sharedState = MaxInterstitialAdProvider()
    override val interstitialAd
        get() = adapterConfig
    /**
     * Unlike the other getters, this one creates a new presenter on every access.
     */
    override val nativeAd
        get() = MaxNativeAdPresenter()

    override val appOpenAd
        get() = sharedState

    public override val name: String
        get() = "max"
    override val rewardedAd
        get() = dataProvider

    override val rewardedInterstitialAd
        get() = trackingSettings

    override val nativeBannerAd
        get() = backupLoader

    override val nativeAppOpenAd
        get() = bannerAds

    override val bannerAd
        get() = mediaCache

    private val dataProvider: RewardedAdPresenter
    private val trackingSettings: AppOpenAdPresenter
    private val bannerAds: AdPresenterRegistrar
    private val backupLoader: AdPresenterRegistrar
    private val mediaCache: BannerAdPresenterFactory
    private val adapterConfig: InterstitialAd2

    /**
     * Set only in onSdkInitialized; AppLovin settings are written directly only after this is
     * true.
     */
    private var sdkInitialized: Boolean = false

    /**
     * Set in setUserData; it gates calls to MobileAdsInitializer. Volatile makes the write visible
     * to readers on other threads.
     */
    @Volatile
    private var maxInitialized: Boolean = false

    private var muted = false
    private var disableBackupAds = false
    private var testDeviceEnabled = false
    /**
     * Read in onSdkInitialized to compute initialization latency.
     */
    private var initStartTime: Long = 0

    init {
        dataProvider = MaxRewardedAdProvider()
        trackingSettings = MaxRewardedInterstitialAdProvider(appContext)
        backupLoader = MaxNativeAdProvider(true)
        bannerAds = MaxNativeAdProvider(false)
        mediaCache = MaxBannerAdProvider(context)
        adapterConfig = MaxAppOpenAdProvider(context)
    }

    override fun showMediationDebugger(activity: Activity?) {
        AppLovinSdk.getInstance(activity).showMediationDebugger()
    }

    /**
     * Before AppLovin is ready, this only stores the flag; onSdkInitialized applies it later, but
     * only when it is true.
     */
    override fun setAutoLoadEnabled(enabled: Boolean) {
        disableBackupAds = enabled
        if (sdkInitialized) {
            applyBackupAdUnitIds()
        }
    }

    override fun release() {
        AppLovinPrivacySettings.setHasUserConsent(true, appContext)
        AppLovinPrivacySettings.setDoNotSell(false, appContext)
    }

    /**
     * Before maxInitialized is set, this only stores the flag.
     */
    override fun setAdsEnabled(enabled: Boolean) {
        testDeviceEnabled = enabled
        if (maxInitialized) {
            updateTestDevices()
        }
    }

    /**
     * The fixed id is always in the list. With testDeviceEnabled, the hashed device id comes
     * first, giving [hashed, fixed]; otherwise the list is just [fixed].
     */
    private fun buildRequestConfiguration(): MaxAdRequestConfig {
        var tagForChildDirectedTreatment: ChildDirectedTreatment = ChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
        val tagForUnderAgeOfConsent: UnderAgeOfConsent = UnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED
        val maxAdContentRating: MaxAdContentRating = MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED
        val ads = listOf<String>(
            "B3EEABB8EE11C2BE770B684D95219ECB",
        )
        var testDeviceIds = ArrayList<String>(ads)
        val requestMode = AdRequestMode.DEFAULT
        if (testDeviceEnabled) {
            val deviceId = AdsUtils.getHashedDeviceId(appContext)
            LOG.debug("AdmobTestDeviceId: " + deviceId)
            testDeviceIds = ArrayList<String>(listOf<String>(deviceId))
            testDeviceIds.addAll(ads)
        }
        return MaxAdRequestConfig(
            maxAdContentRating,
            testDeviceIds,
            requestMode,
        )
    }

    /**
     * The token is passed as the SDK key when building the AppLovin initialization configuration.
     */
    override fun setUserData(token: String, onComplete: InitCompleteTask) {
        val builder = AppLovinSdkInitializationConfiguration.builder(token, appContext)
        val mediatorConfig = builder
            .setMediationProvider("max")
            .build()
        LOG.debug("Max do initialize")
        // If the second SDK is already up, the adapter marks it ready and applies the test-device
        // settings straight away, with no thread started.
        if (MobileAdsInitializer.isInitialized) {
            maxInitialized = true
            updateTestDevices()
        } else {
            val userData = appContext
            val packageManager = userData.packageManager
            var admobAppId: String? = null
            try {
                val applicationInfo = packageManager.getApplicationInfo(
                    userData.packageName,
                    PackageManager.GET_META_DATA
                )
                // Missing meta-data gives a null id, which the empty check below treats the same
                // as an empty string.
                admobAppId = applicationInfo.metaData?.getString("com.google.android.gms.ads.APPLICATION_ID")
            } catch (e2: PackageManager.NameNotFoundException) {
                LOG.error(null, e2)
            }
            if (TextUtils.isEmpty(admobAppId)) {
                LOG.error("Admob application id is empty, skip Admob Next-Gen initialization", null)
            } else {
                // The !! cannot fail here, because TextUtils.isEmpty returns true for null.
                Thread(DispatchTask(13, this, admobAppId!!)).start()
            }
        }
        PerformanceTracer.getInstance()
        val trace = PerformanceTracer.trace("MaxMediationInit")
        trace.start()
        // Taken just before initialize, so the latency logged later covers only the SDK start-up.
        this.initStartTime = SystemClock.elapsedRealtime()

        AppLovinSdk.getInstance(appContext).initialize(mediatorConfig, TraceCallback(trace, 5))

        val initCountdownTimer = InitCountdownTimer(1, this, onComplete)
        initCountdownTimer.start()
    }

    companion object {
        private val LOG = AppLogger.forClass(MaxAdapter::class.java)

        @JvmStatic
        fun onSdkInitialized(adapter: MaxAdapter, onComplete: InitCompleteTask) {
            // If initialization began at 10,000 ms elapsed time and this runs at 10,450 ms, the
            // logged latency is 450.
            val latency = SystemClock.elapsedRealtime() - adapter.initStartTime
            val appContext = adapter.appContext

            val message = "==> onSdkInitialized, latency: $latency" +
                    "ms, AppLovinSdk.initialized: ${AppLovinSdk.getInstance(appContext).isInitialized}"
            LOG.debug(message)
            // Set before the stored flags are applied, so later setMute and setAutoLoadEnabled
            // calls write to the SDK directly.
            adapter.sdkInitialized = true

            // Only a true mute is replayed; a stored false is not pushed.
            if (adapter.muted) {
                AppLovinSdk.getInstance(appContext).settings.setMuted(adapter.muted)
            }
            if (adapter.disableBackupAds) {
                adapter.applyBackupAdUnitIds()
            }
            // Called last, so the caller is told only after the stored settings have been applied.
            onComplete.complete()
        }
    }

    /**
     * Runs the listener at once, on the calling thread.
     */
    override fun setListener(listener: AdsMainTask) {
        listener.run()
    }

    override fun setLogEnabled(enabled: Boolean) {
        AppLovinSdk.getInstance(appContext).settings.setVerboseLogging(enabled)
    }

    override fun loadAds() {
        AppStats.getInstance().entries.clear()
    }

    /**
     * The flag is kept either way and sent to each SDK whose readiness flag is already set.
     */
    override fun setMute(mute: Boolean) {
        muted = mute
        if (sdkInitialized) {
            AppLovinSdk.getInstance(appContext).getSettings().setMuted(muted)
        }
        if (maxInitialized) {
            MobileAdsInitializer.setAppMuted(muted)
        }
    }
}
