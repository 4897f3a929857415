/*
 * Handles the result of an interstitial load started by InterstitialBenchAdProvider. A failed
 * load, or a loaded ad whose revenue is exactly zero, goes to the handler's playback-error
 * callback and stores nothing on the provider. Otherwise the ad is stored on the provider, and the
 * loader held as the handler's secondary object gets a fresh load id and timestamps. The latch
 * held as the handler's primary object is then counted down, registered listeners are notified,
 * and a toast may be shown when the ad_config preference enables it.
 */
package ads.bench;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import app.support.MultiRoleHandler;
import app.ads.gam.AdLoaderBase;
import app.core3.AppLogger;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;

public final class BenchAdLoadListener extends com.bumptech.glide.f_2 {
    public final InterstitialBenchAdProvider provider;
    public final MultiRoleHandler callback;
    public final Activity activity;

    public BenchAdLoadListener(InterstitialBenchAdProvider provider, MultiRoleHandler callback, Activity activity) {
        this.provider = provider;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        InterstitialBenchAdProvider.logger.error("onAdLoadFailed, error: " + error, null);
        int code = error.getCode();
        String message = error.getMessage();
        callback.onPlaybackError(code, message);
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        double revenue = ad.getRevenue();
        MultiRoleHandler callback = this.callback;
        // A zero-revenue fill counts as a failure: code 0 is reported and provider.loadedAd is
        // left untouched, so getRevenue keeps returning the previous stored ad's revenue, or 0.0.
        if (revenue == 0.0) {
            InterstitialBenchAdProvider.logger.error("onAdLoaded but adRevenue is 0, network: " + ad.getNetworkName() + ", skip the loaded ads", null);
            callback.onPlaybackError(0, "adRevenue is 0, skip the loaded ads");
            return;
        }
        provider.loadedAd = ad;
        AdLoaderBase adLoader = (AdLoaderBase) callback.secondary;
        adLoader.log("==> onAdLoaded, param: " + adLoader.param);
        // Each accepted load gets a new random id and a load time from the monotonic
        // elapsed-realtime clock, and pendingSince is cleared once the load timer is stopped.
        adLoader.loadId = UUID.randomUUID().toString();
        adLoader.loadedAt = SystemClock.elapsedRealtime();
        adLoader.loadTimer.stop();
        adLoader.pendingSince = 0L;
        ((CountDownLatch) callback.primary).countDown();
        ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                ((AdsEventListener) listener).onAdDismissed(adLoader.getAdInfo());
            }
        }
        AppLogger logger = InterstitialBenchAdProvider.logger;
        Locale locale = Locale.US;
        logger.debug(String.format(locale, "onAdLoaded, adRevenue: %.6f, network: %s", Double.valueOf(ad.getRevenue()), ad.getNetworkName()));
        Context context = this.activity;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", 0);
        if (sharedPreferences == null ? false : sharedPreferences.getBoolean("is_show_toast_ad_info_enabled", false)) {
            Toast.makeText(context, String.format(locale, "[BenchAdLoaded] %s/%s, $%.6f", "max", ad.getNetworkName(), Double.valueOf(ad.getRevenue())), 0).show();
        }
    }
}
