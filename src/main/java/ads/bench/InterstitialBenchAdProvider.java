/*
 * Wraps an AppLovin MAX interstitial as an AdLoaderBase. loadAd replaces any earlier interstitial
 * with a new one bound to the activity held by DelegatingCallbacks, and BenchAdLoadListener
 * records the loaded ad. showAd then swaps in BenchAdDisplayListener and a revenue listener before
 * showing the ad. An ad counts as ready only if the interstitial exists, the SDK reports it ready
 * and the base class's own check passes.
 */
package ads.bench;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import java.io.Serializable;

import ads3.DelegatingCallbacks;

import app.ads.core.QueryPurchasesCallback;
import app.ads.gam.AdLoaderBase;
import app.ads.gam.AdsTaskScheduler;
import app.ads.gam.SdkInitializer;
import app.core3.AppLogger;
import app.holder2.TaggedHolder;
import app.support.MultiRoleHandler;

public final class InterstitialBenchAdProvider extends AdLoaderBase {
    public static final AppLogger logger = new AppLogger("MaxInterstitialBenchAdProvider");
    public MaxInterstitialAd interstitialAd;
    public MaxAd loadedAd;

    @Override
    public final int getAdType() {
        return 1;
    }

    @Override
    public final double getRevenue() {
        MaxAd ad = this.loadedAd;
        // Returns 0.0 until a load with non-zero revenue has stored an ad, and after that the
        // revenue of the last such ad.
        return ad != null ? ad.getRevenue() : 0.0;
    }

    @Override
    public final boolean isAdReady() {
        MaxInterstitialAd interstitialAd = this.interstitialAd;
        return interstitialAd != null && interstitialAd.isReady() && super.isAdReady();
    }

    @Override
    public final void loadAd(Object obj, MultiRoleHandler handler) {
        String adUnitId = (String) obj;
        ThemedBaseActivity activity = (ThemedBaseActivity) DelegatingCallbacks.getInstance().target;
        if (activity != null) {
            // The earlier interstitial is destroyed before the field is overwritten, because the
            // reference to it would otherwise be lost while it is still loaded.
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
            }
            this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
            this.interstitialAd.setListener(new BenchAdLoadListener(this, handler, activity));
            this.interstitialAd.loadAd();
        } else {
            // With no held activity no ad can be created, so the failure goes to the handler with
            // code 0 and no load starts.
            logger.error("doLoadAd, HeldActivity activity is null", null);
            handler.onPlaybackError(0, "HeldActivity is null");
        }
    }

    @Override
    public final void showAd(Context context, String adUnitId, TaggedHolder taggedHolder) {
        // Replacing the listener stops load callbacks from reaching BenchAdLoadListener from here
        // on. This method needs a prior loadAd, which creates interstitialAd.
        this.interstitialAd.setListener(new BenchAdDisplayListener(taggedHolder));
        this.interstitialAd.setRevenueListener(new QueryPurchasesCallback(this, context, adUnitId, taggedHolder));
        this.interstitialAd.showAd((Activity) context);
    }

    @Override
    public final SdkInitializer getCache() {
        // Lazily creates the shared initializer (double-checked locking)
        if (MaxSdkInitializer.instance == null) {
            synchronized (AdsTaskScheduler.class) {
                if (MaxSdkInitializer.instance == null) {
                    MaxSdkInitializer.instance = new MaxSdkInitializer();
                }
            }
        }
        return MaxSdkInitializer.instance;
    }

    @Override
    public final void release() {
        // Detaches callbacks from the ad and destroys it. It needs a prior loadAd that created the ad.
        this.interstitialAd.setListener(null);
        this.interstitialAd.destroy();
    }

    public InterstitialBenchAdProvider(String str, Serializable serializable) {
        super(str, serializable);
    }
}
