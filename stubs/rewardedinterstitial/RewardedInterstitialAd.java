// Stand-in for the GMA next-gen SDK's rewarded interstitial ad (ads_mobile_sdk, not served here): every load answers no fill, so no ad is ever handed out.
package rewardedinterstitial;

import android.os.Handler;
import android.os.Looper;

import adload.LoadedAd;
import adloading.LoadError;
import app.ads.load.AdLoadError;
import app.ads.load.AdLoadListener;
import zj.k_2;

public final class RewardedInterstitialAd implements adsdk.Ad, LoadedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RewardedInterstitialAd() {
    }

    public static void loadAd(k_2 request, AdLoadListener listener) {
        MAIN.post(() -> listener.onAdFailedToLoad(new AdLoadError(AdLoadError.NO_FILL, "No fill.")));
    }

    public static void load(k_2 request, adloading.AdLoadListener listener) {
        MAIN.post(() -> listener.onAdFailedToLoad(new LoadError(AdLoadError.NO_FILL, "No fill.")));
    }

    @Override
    public void destroy() {
    }
}
