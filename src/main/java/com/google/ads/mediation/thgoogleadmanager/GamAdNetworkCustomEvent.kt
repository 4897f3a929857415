/*
 * Adapts a Google Mobile Ads mediation Adapter so that banner, interstitial, native and rewarded
 * requests are each served by their own loader. Every load method follows the same path. It wraps
 * the configuration and load callback in a format-specific wrapper, reads the "parameter" server
 * value and passes it through f_2.t to get an ad unit id, and fails at once with error code 202
 * when that id is null or empty. Otherwise it builds a request that carries only that id and hands
 * it, with the wrapper, to the format's loader. No state is kept between calls, and initialization
 * reports success immediately.
 */
package com.google.ads.mediation.thgoogleadmanager

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.annotation.NonNull
import androidx.browser.customtabs.y_2
import banner.BannerAdLoader
import banner.BannerAdRequest
import banner.BannerAdSize
import app.mediation.bridge.AdLoadController
import app.mediation.bridge.MultiRoleAdapter
import com.bumptech.glide.f_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import format.MessageFormatter
import interstitial.AdResponseHolder
import nativead.NativeAdLoader
import nativead.NativeAdRequest
import nativead.NativeAdType
import nativead.NativeMediaAspectRatio
import app.adapter.ProxyHolder
import request.AdChoicesPlacement
import request.AdRequest2
import rewarded.AdDismissListener
import version.VersionInfoFactory
import wrapper.BannerAdWrapper
import wrapper.InterstitialAdWrapper
import wrapper.NativeAdWrapper
import wrapper.RewardedAdWrapper
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * The class has no fields, so every method works only from its arguments and the fixed version
 * strings.
 */
class GamAdNetworkCustomEvent : Adapter() {

    /**
     * Splits the fixed string "1.2.1" on dots, and the three parts give VersionInfo(1, 2, 1). With
     * fewer than three parts, the else branch returns 0.0.0 through
     * VersionInfoFactory.createFallback along with a message, and a non-numeric part would make
     * toInt throw NumberFormatException.
     */
    @NonNull
    override fun getSDKVersionInfo(): VersionInfo {
        val split: List<String> = "1.2.1".split(".")
        return if(split.size >= 3) {
            val sdkMajorVersion: Int = split[0].toInt()
            val sdkMinorVersion: Int = split[1].toInt()
            val sdkMicroVersion: Int = split[2].toInt()
            VersionInfo(sdkMajorVersion, sdkMinorVersion, sdkMicroVersion)
        } else {
            val sdkMajorVersion = 0
            val sdkMinorVersion = 0
            val sdkMicroVersion = 0
            // The backslash keeps the dollar sign literal, so the value is the text
            // "$GamAdNetwork" and not a string template; the same holds for every log tag in this
            // class.
            val versionString: String = "\$GamAdNetwork"

            VersionInfoFactory.createFallback(sdkMajorVersion, sdkMinorVersion, sdkMicroVersion, versionString,
                    "Unexpected sdk version format: 1.2.1. Returning 0.0.0 for sdk version.")
        }
    }

    @NonNull
    override fun getVersionInfo(): VersionInfo {
        val split: List<String> = "1.2.1.0".split(".")
        return if(split.size >= 4) {
            val major: Int = split[0].toInt()
            val minor: Int = split[1].toInt()
            var micro: Int = split[2].toInt() * 100 + split[3].toInt()
            // A fifth part, when present, shifts micro by another factor of 100, so 1.2.1.0.3
            // would give 100 * 100 + 3 = 10003.
            if (split.size >= 5) micro = micro * 100 + split[4].toInt()
            VersionInfo(major, minor, micro)
        } else {
            val major = 0
            val minor = 0
            val micro = 0
            val versionString: String = "\$GamAdNetwork"

            VersionInfoFactory.createFallback(major, minor, micro, versionString,
                    "Unexpected adapter version format: 1.2.1.0. Returning 0.0.0 for adapter version.")
        }
    }

    /**
     * Logs and reports success at once; neither context nor mediationConfigurations is read, so no
     * per-configuration setup happens before any load.
     */
    override fun initialize(context: Context, callback: InitializationCompleteCallback, mediationConfigurations: MutableList<MediationConfiguration>) {
        Log.d("\$GamAdNetwork","initialize")
        callback.onInitializationSucceeded() // Notify Admob SDK that initialization is completed
    }

    override fun loadBannerAd(mediationAdConfiguration: MediationBannerAdConfiguration,
                              mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>) {
        Log.d("\$GamAdNetwork","loadBannerAd")
        val wrapper = BannerAdWrapper(mediationAdConfiguration, mediationAdLoadCallback)
        // The loader must be attached before the size steps below, because they reach it through
        // wrapper.adLoader.
        wrapper.adLoader = BannerAdLoader(mediationAdConfiguration.context)
        // All four formats read the same "parameter" key; getString gives null when the key is
        // absent, and that value is passed to f_2.t as it is.
        val parameter: String? = mediationAdConfiguration.serverParameters.getString("parameter")
        val adUnitId: String? = f_2.t(parameter)
        // Both null and an empty string end the load here: onFailure receives an AdError built by
        // f_2.n with code 202 and the raw parameter in its message, and no loader request is made.
        if (adUnitId == null || TextUtils.isEmpty(adUnitId)) {
            val errorMessage = MessageFormatter.concat("Failed to load banner ad from Gam. " +
                    "Missing or invalid ad unit id. Parameter: ", parameter)
            val error: AdError = f_2.n(202, errorMessage)
            Log.e("\$GamBannerAd",errorMessage)
            mediationAdLoadCallback.onFailure(error)
            return
        }
        Log.d("\$GamBannerAd","loading banner, adUnitId: $adUnitId")

        // The size is stored, applied and then announced. The listener is optional, so the safe
        // call skips the notification when none is set. The same STANDARD size is then used both
        // as the request size and as the only entry of the size list.
        val bannerAdSize = BannerAdSize.STANDARD
        val adLoader = wrapper.adLoader
        adLoader.adSize = bannerAdSize
        adLoader.applyAdSize()
        adLoader.listener?.onAdSizeChanged(bannerAdSize)
        // Apart from the ad unit id and size, every request field is an empty collection, an empty
        // Bundle, null or false, so nothing else from the mediation configuration reaches the
        // request. The wrapper goes to AdLoadController with 17, while the other formats pass 19,
        // 18 and 16 to their own handlers.
        wrapper.adLoader.loadBanner(
            BannerAdRequest(adUnitId,
                LinkedHashSet(), null, LinkedHashMap(),
                Bundle(), HashSet(), HashSet(), LinkedHashMap(), null,
                bannerAdSize, listOf(bannerAdSize), null, false),
            AdLoadController(wrapper, 17))
    }

    /**
     * Uses the same validation as the banner path but has no size step; the shorter AdRequest2
     * goes to the static AdResponseHolder.load with a MultiRoleAdapter around the wrapper.
     */
    override fun loadInterstitialAd(mediationAdConfiguration: MediationInterstitialAdConfiguration,
                                    mediationAdLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        Log.d("\$GamAdNetwork","loadInterstitialAd")
        val wrapper = InterstitialAdWrapper(mediationAdConfiguration, mediationAdLoadCallback)
        val parameter: String? = mediationAdConfiguration.serverParameters.getString("parameter")
        val adUnitId: String? = f_2.t(parameter)
        if (adUnitId == null || TextUtils.isEmpty(adUnitId)) {
            val errorMessage = MessageFormatter.concat("Failed to load interstitial ad from Gam. " +
                    "Missing or invalid ad unit id. Parameter: ", parameter)
            val error: AdError = f_2.n(202, errorMessage)
            Log.e("\$GamInterstitialAd",errorMessage)
            mediationAdLoadCallback.onFailure(error)
            return
        }
        Log.d("\$GamInterstitialAd","loading interstitial, adUnitId: $adUnitId")

        AdResponseHolder.load (
            AdRequest2(adUnitId,
                LinkedHashSet(), null, LinkedHashMap(),
                Bundle(), HashSet(), HashSet(), LinkedHashMap(), null),
            MultiRoleAdapter(wrapper, 19))
    }

    override fun loadNativeAd(
            mediationAdConfiguration: MediationNativeAdConfiguration,
            mediationAdLoadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>) {
        Log.d("\$GamAdNetwork","loadNativeAd")
        val wrapper = NativeAdWrapper(mediationAdConfiguration, mediationAdLoadCallback)
        // Unlike the other formats, the native path reads the parameter and reports failure
        // through the wrapper's mediationAdConfig and mediationAdLoadCallback, not through the
        // arguments directly.
        val parameter: String? = wrapper.mediationAdConfig.serverParameters.getString("parameter")
        val adUnitId: String? = f_2.t(parameter)
        if (adUnitId == null || TextUtils.isEmpty(adUnitId)) {
            val errorMessage = MessageFormatter.concat("Failed to load native ad from Gam. " +
                "Missing or invalid ad unit id. " +
                "Parameter: ", parameter)
            val error: AdError = f_2.n(202, errorMessage)
            Log.e("\$GamNativeAd",errorMessage)
            wrapper.mediationAdLoadCallback.onFailure(error)
            return
        }
        Log.d("\$GamNativeAd","loading native, adUnitId: $adUnitId")

        // Only the NATIVE type is requested, and toList copies this singleton list into the
        // request; AdChoices is placed top right and the media aspect ratio is left UNKNOWN.
        val nativeAdTypes = Collections.singletonList(NativeAdType.NATIVE)
        NativeAdLoader.load(
            NativeAdRequest(adUnitId,
                    LinkedHashSet(), null, LinkedHashMap(),
                    Bundle(), HashSet(), HashSet(), LinkedHashMap(),
                    null, nativeAdTypes.toList(), emptyList(), false,
                    NativeMediaAspectRatio.UNKNOWN, AdChoicesPlacement.TOP_RIGHT, null, null,
                    false, false, null, emptyList(), false, false),
                y_2(wrapper,16))
    }

    override fun loadRewardedAd(mediationAdConfiguration: MediationRewardedAdConfiguration,
                                mediationAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>) {
        Log.d("\$GamAdNetwork", "loadRewardedAd")
        val wrapper = RewardedAdWrapper(mediationAdConfiguration, mediationAdLoadCallback)
        val parameter: String? = mediationAdConfiguration.serverParameters.getString("parameter")
        val adUnitId: String? = f_2.t(parameter)
        if (adUnitId == null || TextUtils.isEmpty(adUnitId)) {
            val errorMessage = MessageFormatter.concat("Failed to load rewarded ad from Gam. " +
                    "Missing or invalid ad unit id. Parameter: ", parameter)
            val error: AdError = f_2.n(202, errorMessage)
            Log.e("\$GamRewardedAd",errorMessage)
            mediationAdLoadCallback.onFailure(error)
            return
        }
        Log.d("\$GamRewardedAd","loading rewarded, adUnitId: $adUnitId")

        // Uses the same AdRequest2 shape as the interstitial path, loaded through
        // AdDismissListener.load with a ProxyHolder around the wrapper.
        AdDismissListener.load (
            AdRequest2(adUnitId,
                    LinkedHashSet(), null, LinkedHashMap(),
                    Bundle(), HashSet(), HashSet(), LinkedHashMap(), null
            ),
            ProxyHolder(wrapper, 18)
        )
    }
}
