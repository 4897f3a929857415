package adevents;

import actions.ActionEvent;
import clicks.ClickData;
import admodel.FailureInfo;
import app.lambdas.PrivacySheetParams;
import network.NetworkIssue;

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
}
