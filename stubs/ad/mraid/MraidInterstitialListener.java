// Stands in for BidMachine's MRAID interstitial listener (BidMachine SDK, not served).
package ad.mraid;

import app.action.ActionCallback;
import app.privacy.PrivacySheetInfo;
import ew.IabClickCallback;
import j00.PrivacySheetParams;
import zv.IabError;

public interface MraidInterstitialListener {
    void onLoad(MraidInterstitial mraid);

    void onLoadFailed(MraidInterstitial mraid, IabError error);

    void onRenderFailed(MraidInterstitial mraid, IabError error);

    void onMraidReady(MraidInterstitial mraid, String url);

    void onAdShown(MraidInterstitial mraid);

    void onOpenUrl(MraidInterstitial mraid, String url, IabClickCallback callback);

    void onClose(MraidInterstitial mraid);

    void onPrivacySheet(MraidInterstitial mraid, PrivacySheetParams params);

    void onAdOpenUrl(MraidInterstitial mraid, String url, IabClickCallback callback);

    void onUrlClicked(MraidInterstitial mraid, String url, IabClickCallback callback);

    void onExpired(MraidInterstitial mraid, IabError error);

    default void onLoaded(MraidInterstitial mraid) {
    }

    default void onShown(MraidInterstitial mraid) {
    }

    default void onShowFailed(MraidInterstitial mraid, IabError error) {
    }

    default void onOpenPrivacySheet(MraidInterstitial mraid, PrivacySheetInfo info) {
    }

    default void onCalendarEvent(MraidInterstitial mraid, String url, ActionCallback callback) {
    }

    default void onCalendarEventUpdated(MraidInterstitial mraid, String url, ActionCallback callback) {
    }

    default void onPlayVideo(MraidInterstitial mraid, String url) {
    }

    default void onOpenBrowser(MraidInterstitial mraid, String url, ActionCallback callback) {
    }
}
