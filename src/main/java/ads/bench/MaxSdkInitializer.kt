/*
 * Starts the AppLovin MAX SDK with an app id read from remote config, and keeps each caller's
 * callback in a queue until the start completes. initialize adds the callback to pendingCallbacks,
 * sets privacy flags and a request configuration, launches the SDK and a countdown timer, then
 * sets initializing. notifyInitFinished later runs and empties that queue, turns initializing off
 * and turns initialized on. A caller that arrives while initializing is true only joins the queue.
 * When there is no app id, every queued callback runs at once and initialized stays false.
 */
package ads.bench

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import ads3.AdsUtils
import app.ads.gam.SdkInitCallback
import app.ads.gam.SdkInitializer
import app.ads.listeners.SdkInitListener
import adrequest.AdRequestMode
import adrequest.MaxAdContentRating
import adrequest.MaxAdRequestConfig
import app.ads3.MobileAdsInitializer
import app.core3.AppLogger
import app.remoteconfig.RemoteConfig
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

class MaxSdkInitializer : SdkInitializer {

    companion object {
        @JvmField
        val logger = AppLogger("MaxAds")
        @Volatile
        @JvmField
        var instance: MaxSdkInitializer? = null

        @JvmStatic
        fun notifyInitFinished(initializer: MaxSdkInitializer) {
            logger.debug("onSdkInitialized")
            val list = initializer.pendingCallbacks
            for (callback in list) callback.onInitialized()
            list.clear()
            initializer.initializing = false
            initializer.initialized = true
        }
    }

    var initializing:Boolean = false
    var initialized:Boolean = false
    /**
     * Callbacks waiting for the start to finish; initialize adds to this list and
     * notifyInitFinished drains it.
     */
    val pendingCallbacks = ArrayList<SdkInitCallback>()
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun initialize(context: Application, callback: SdkInitCallback) {
        val pendingCallbacks = this.pendingCallbacks
        // While a start is already running, the new caller waits in the queue until it finishes.
        if (this.initializing) {
            pendingCallbacks.add(callback)
            return
        }
        pendingCallbacks.add(callback)
        // The app id sits at ads/BenchAdConfig, then init_param, then max, then app_id; a missing
        // level anywhere gives null.
        val cfgValue = RemoteConfig.getInstance().getValue("ads", "BenchAdConfig")
        val maxCfg = if (cfgValue != null) cfgValue.getObject("init_param") else null
        val subObject = maxCfg?.getObject("max")
        val app_id: String? = if (subObject != null) subObject.getString("app_id") else null
        // With a null or empty id the SDK is not started: every queued callback, including this
        // caller's, fires at once, and initializing and initialized both stay false.
        if (TextUtils.isEmpty(app_id)) {
            for (call in pendingCallbacks) {
                call.onInitialized()
            }
            pendingCallbacks.clear()
            return
        }
        val initConfig : AppLovinSdkInitializationConfiguration = AppLovinSdkInitializationConfiguration.builder(app_id!!, context).setMediationProvider("max").build()
        logger.debug("Max do initialize")
        // Verbose SDK logging is on only when the app's log level is 2 or lower.
        AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(AppLogger.level <= 2)
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        AppLovinPrivacySettings.setDoNotSell(false, context)
        val prefs = context.getSharedPreferences("ad_config", 0)
        // If there is no preferences object, test mode counts as off.
        val testEnabled: Boolean = if (prefs != null) prefs.getBoolean("is_test_ads_enabled", false) else false
        // With test mode off, the request configuration lists only the fixed entry. With it on,
        // the list is the hashed id of this device followed by the same fixed entry, two items in
        // all.
        if (!testEnabled) {
            val mResult : ArrayList<String> = ArrayList<String>()
            mResult.add("B3EEABB8EE11C2BE770B684D95219ECB")
            MobileAdsInitializer.setRequestConfiguration(MaxAdRequestConfig(
                MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED,
                mResult,
                AdRequestMode.DEFAULT
            ))
        } else {
            val deviceIds = listOf(AdsUtils.getHashedDeviceId(context))
            val mResult : ArrayList<String> = ArrayList<String>()
            mResult.add("B3EEABB8EE11C2BE770B684D95219ECB")
            mResult.clear()
            mResult.addAll(deviceIds)
            mResult.add("B3EEABB8EE11C2BE770B684D95219ECB")
            MobileAdsInitializer.setRequestConfiguration(MaxAdRequestConfig(
                MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED, mResult, AdRequestMode.DEFAULT))
        }
        val sdk : AppLovinSdk = AppLovinSdk.getInstance(context)
        sdk.initialize(initConfig, SdkInitListener(2))
        InitCountdownTimer(0, this, context).start()
        // Cleared again by notifyInitFinished.
        this.initializing = true
    }

}
