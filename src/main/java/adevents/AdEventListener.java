package adevents;

import actions.ActionEvent;
import clicks.ClickData;
import admodel.FailureInfo;
import app.lambdas.PrivacySheetParams;
import network.NetworkIssue;
import adload.LoadError;
import ads_mobile_sdk.bl_2;
import ads_mobile_sdk.d80;
import ads_mobile_sdk.hr1;

/**
 * What a full-screen ad reports while it loads and shows.
 */
public interface AdEventListener {
    void onPrivacySheetRequested(Object fullScreenAd, PrivacySheetParams params);

    void onAdClosed(Object fullScreenAd);

    void onAdClicked(Object fullScreenAd, ClickData click);

    void onAdShowStarted(Object fullScreenAd);

    void onAdExpired(Object fullScreenAd);

    void onAdShown(Object fullScreenAd);

    void onAdImpression(Object fullScreenAd);

    void onAdError(Object fullScreenAd, FailureInfo error);

    void onAdLoadFailed(Object fullScreenAd, FailureInfo error);

    void onBrokenCreative(Object fullScreenAd, BrokenCreativeEvent event);

    void onViewabilityEvent(Object fullScreenAd, ActionEvent event, NetworkIssue issue);

    /** Native ad loader results; full-screen listeners need not handle them. */
    default void onAdLoaded(hr1 ad) {
    }

    default void onBannerAdLoaded(bl_2 ad) {
    }

    default void onCustomNativeAdLoaded(d80 ad) {
    }

    default void onAdFailedToLoad(LoadError error) {
    }
}
