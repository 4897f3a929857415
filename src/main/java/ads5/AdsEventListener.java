package ads5;

import android.content.SharedPreferences;
import android.os.SystemClock;

import adtype.AdType;
import app.render.CallbackHolder;

/**
 * The director's listener of ad events (AdController.activityCallbacks), registered by the ads
 * setup. It records the show times that AdController.canShowAd paces ads by.
 */
public final class AdsEventListener implements ads3.AdsEventListener {

    /**
     * The adapters report a full-screen ad shown through this callback (InterstitialAdEventRunnable
     * and AppOpenAdEventRunnable, mode 0); the holder's target is the scene.
     */
    @Override
    public void onAdLoadFailed(AdType adType, Object callbackHolder) {
        long now = SystemClock.elapsedRealtime();
        String scene = (String) ((CallbackHolder) callbackHolder).getTarget();
        if (adType == AdType.Interstitial) {
            AdController.lastInterstitialShowTime = now;
            AdController.interstitialShowTimeByScene.put(scene, now);
        } else if (adType == AdType.AppOpen) {
            AdController.lastAppOpenShowTime = now;
            AdController.appOpenShowTimeByScene.put(scene, now);
        } else {
            return;
        }
        // The daily cap's record: the last show of the type and today's count.
        SharedPreferences prefs = AdController.application.getSharedPreferences("ad_config", 0);
        prefs.edit().putLong("last_interstitial_show_time-" + adType.getTypeName(), System.currentTimeMillis())
                .putInt("interstitial_show_count_today", prefs.getInt("interstitial_show_count_today", 0) + 1)
                .apply();
    }
}
