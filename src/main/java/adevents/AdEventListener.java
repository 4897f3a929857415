/*
 * Declares the callbacks a full-screen ad reports while it loads and shows. Every method has an
 * empty default body, so an implementer overrides only the events it cares about and the rest are
 * quietly ignored.
 */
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
    /**
     * Every full-screen callback passes the ad as a plain Object, so an implementer must cast it
     * to the ad type it expects.
     */
    default void onPrivacySheetRequested(Object fullScreenAd, PrivacySheetParams params) {
    }

    default void onAdClosed(Object fullScreenAd) {
    }

    default void onAdClicked(Object fullScreenAd, ClickData click) {
    }

    default void onAdShowStarted(Object fullScreenAd) {
    }

    default void onAdExpired(Object fullScreenAd) {
    }

    default void onAdShown(Object fullScreenAd) {
    }

    default void onAdImpression(Object fullScreenAd) {
    }

    default void onAdError(Object fullScreenAd, FailureInfo error) {
    }

    default void onAdLoadFailed(Object fullScreenAd, FailureInfo error) {
    }

    default void onBrokenCreative(Object fullScreenAd, BrokenCreativeEvent event) {
    }

    default void onViewabilityEvent(Object fullScreenAd, ActionEvent event, NetworkIssue issue) {
    }

    /** Native ad loader results; full-screen listeners need not handle them. */
    default void onAdLoaded(hr1 ad) {
    }

    default void onBannerAdLoaded(bl_2 ad) {
    }

    default void onCustomNativeAdLoaded(d80 ad) {
    }

    /**
     * Takes the adload LoadError, one of several LoadError classes in the program; the import
     * decides which one it is.
     */
    default void onAdFailedToLoad(LoadError error) {
    }
}
