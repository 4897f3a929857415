package ads3

/**
 * One ad network backend. It is configured (mute, auto-load, logging, consent), initialised with
 * an activity, asked for per-format presenters, and finally released.
 */
interface AdsProvider : AdsProviderCalls {

    val name: String

    fun setMute(muted: Boolean)

    fun setAutoLoadEnabled(loadEnabled: Boolean)

    fun setLogEnabled(enableLog: Boolean)

    fun loadAds()

    fun setAdsEnabled(adsEnabled: Boolean)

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
