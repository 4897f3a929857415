/*
 * Adapts a full-screen ad listener to an AdCallback for one interstitial in a scene. Closing and a
 * show failure both end in onDismissed, and a successful show also updates preference counters.
 */
package ads5;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ads.AdConfigProvider;
import ads3.AdsManager;
import ads3.FullScreenAdListener;
import adtype.AdType;
import prefs.PrefsStore;

public final class InterstitialAdListener implements FullScreenAdListener {
    public final AdCallback callback;
    public final String scene;
    public final FragmentActivity activity;

    public InterstitialAdListener(FragmentActivity activity, String scene, AdCallback callback, InterstitialAdController controller) {
        this.callback = callback;
        this.scene = scene;
        this.activity = activity;
    }

    @Override
    public final Bundle getExtras() {
        AdCallback adCallback = this.callback;
        return adCallback != null ? adCallback.getExtras() : null;
    }

    @Override
    public final void onAdFailed() {
        InterstitialAdController.logger.error("onAdFailedToShow", null);
        this.callback.onDismissed();
        AdsManager.getInstance().getClass();
        // After the caller has been told to continue, the failure is reported to AdsManager under
        // the scene with the "failed_to_show" label.
        AdsManager.notifyAdShowed(AdType.Interstitial, this.scene, "failed_to_show");
    }

    @Override
    public final void onAdClosed() {
        this.callback.onDismissed();
    }

    @Override
    public final void onAdShowed() {
        this.callback.onShown();
        PrefsStore prefsStore = AdConfigProvider.prefsStore;
        prefsStore.putBoolean(this.activity, "last_showed_interstitial_ad_from_ad_tiny", true);
        // Example: a stored count of 4 becomes 5. The other counter is reset only when it is above
        // 0, so a value of 0 is not written again.
        prefsStore.putInt(this.activity, prefsStore.getInt(this.activity, 0, "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads") + 1, "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads");
        if (prefsStore.getInt(this.activity, 0, "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads") > 0) {
            prefsStore.putInt(this.activity, 0, "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads");
        }
    }
}
