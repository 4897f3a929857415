package ads3

import android.app.Activity

import app.storage.InitCompleteTask

/**
 * One ad network backend. It is configured (mute, auto-load, logging, consent), initialised with
 * an activity, asked for per-format presenters, and finally released.
 */
interface AdsProvider {

    val name: String

    fun setMute(muted: Boolean)

    fun setAutoLoadEnabled(loadEnabled: Boolean)

    fun setLogEnabled(enableLog: Boolean)

    fun setUserData(consentStatus: String?, initCompleteTask: InitCompleteTask?)

    fun initialize3(activity: Activity)

    fun loadAds()

    fun setAdsEnabled(adsEnabled: Boolean)

    fun setListener(listener: AdsMainTask?)

    val rewardedAd: RewardedAdPresenter?

    val interstitialAd: InterstitialAd2?

    val rewardedInterstitialAd: AppOpenAdPresenter?

    val appOpenAd: InterstitialAdPresenter?

    val nativeAd: NativeAdPresenter?

    val nativeBannerAd: AdPresenterRegistrar?

    val nativeAppOpenAd: AdPresenterRegistrar?

    val bannerAd: BannerAdPresenterFactory?

    fun release()
}
