package ads3;

import android.app.Activity;

import app.storage.InitCompleteTask;

/**
 * One ad network backend. It is configured (mute, auto-load, logging, consent), initialised with
 * an activity, asked for per-format presenters, and finally released.
 */
public interface AdsProvider {

    String getName();

    void setMute(boolean muted);

    void setAutoLoadEnabled(boolean loadEnabled);

    void setLogEnabled(boolean enableLog);

    void setUserData(String consentStatus, InitCompleteTask initCompleteTask);

    void initialize3(Activity activity);

    void loadAds();

    void setAdsEnabled(boolean adsEnabled);

    void setListener(AdsMainTask listener);

    RewardedAdPresenter getRewardedAd();

    InterstitialAd2 getInterstitialAd();

    AppOpenAdPresenter getRewardedInterstitialAd();

    InterstitialAdPresenter getAppOpenAd();

    NativeAdPresenter getNativeAd();

    AdPresenterRegistrar getNativeBannerAd();

    AdPresenterRegistrar getNativeAppOpenAd();

    BannerAdPresenterFactory getBannerAd();

    void release();
}
