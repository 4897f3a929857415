// Stands in for Pangle's app open ad listener (SDK not served): how a shown ad reports back.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
