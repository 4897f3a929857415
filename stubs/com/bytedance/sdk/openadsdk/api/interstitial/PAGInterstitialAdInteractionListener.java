/* Stand-in for an obfuscated class of the Pangle SDK (not served): an interstitial's interaction listener. */
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
