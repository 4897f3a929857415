package admob.adapter;

import adtype.AdType;
import android.content.Context;
import app.ads.base.AdError2;

/**
 * Reports an ad that failed, with where it was shown and the network's answer.
 */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void report(Context context, AdType adType, String adUnitId, Object responseInfo, AdError2 error,
            String scene, String requestId, Object extra) {
        AdmobLogging.logger.error("==> onAdFailedToLoad, adType: " + adType + ", adUnitId: " + adUnitId
                + ", scene: " + scene + ", requestId: " + requestId + ", error: " + error
                + ", response: " + responseInfo, null);
    }
}
