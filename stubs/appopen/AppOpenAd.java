// Stands in for the GMA next-gen SDK's app open ad (ads_mobile_sdk, not served): every load answers no fill, so no ad is ever handed out.
package appopen;

import android.os.Handler;
import android.os.Looper;

import adsdk.Ad;
import app.ads.load.AdLoadCallback;
import app.ads.load.AdLoadError;
import app.ads.load.LoadError;
import zj.k_2;

public abstract class AppOpenAd implements Ad {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadAd(k_2 request, AdLoadCallback callback) {
        MAIN.post(() -> callback.onAdFailedToLoad(new LoadError(AdLoadError.NO_FILL, "No fill.")));
    }
}
