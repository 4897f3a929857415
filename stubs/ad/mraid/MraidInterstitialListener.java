// Stands in for BidMachine's MRAID interstitial listener (BidMachine SDK, not served).
package ad.mraid;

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
}
