// Stands in for the GMA next-gen SDK's rewarded ad (ads_mobile_sdk, not served): every load answers no fill, so no ad is ever handed out.
package rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ads.load.AdLoadError;
import app.ads.load.AdLoadListener;
import zj.k_2;

public final class RewardedAd2 implements adsdk.Ad {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Object adEventCallback;

    private RewardedAd2() {
    }

    public static void loadAd(k_2 request, AdLoadListener listener) {
        MAIN.post(() -> listener.onAdFailedToLoad(new AdLoadError(AdLoadError.NO_FILL, "No fill.")));
    }

    public void setAdEventCallback(Object callback) {
        this.adEventCallback = callback;
    }

    public void show(Activity activity, Object rewardListener) {
    }

    public void destroy() {
        adEventCallback = null;
    }
}
