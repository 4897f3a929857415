/*
 * Builds rewarded, interstitial and banner ad loaders for a placement and posts their first load
 * through ArrayHelper.post. adType 0 selects the loaders that take an AdConfigFactory, and any
 * other value selects the Alt loaders that take an AdRequestFactory2. adConfig must therefore hold
 * the matching type before a call, or the cast fails. Each posted DeferredTask uses the kind whose
 * run() branch calls load on that loader type.
 */
package app.scheduling;

import android.content.Context;

import androidx.lifecycle.c0_2;

import app.ad2.AdPlacementInfo;
import ads.admob.AdCallbackHolder;
import ads.admob.AdLoader;
import ads.admob.BannerAdLoader2;
import ads.admob.InterstitialAdLoader2;
import ads.admob.InterstitialCallbackHolder;
import ads.admob.RewardedAdLoader2;
import ads.admob2.AdRequestFactory2;
import ads.admob2.loading.AdCallbackHolder2;
import ads.admob2.loading.BannerAdLoader2Alt;
import ads.admob2.loading.InterstitialAdLoader2Alt;
import ads.admob2.loading.RewardedAdLoader2Alt;
import ads.admob2.loading.RewardedCallbackHolder2;
import ads.admobconfig.AdConfigFactory;

import com.explorestack.protobuf.e6_2;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import helpers.ArrayHelper;

import java.util.concurrent.ConcurrentHashMap;

public final class ScarAdapter extends e6_2 {
    /**
     * Assigned outside the constructor; it must be an AdConfigFactory when adType is 0 and an
     * AdRequestFactory2 otherwise, since every method casts it that way.
     */
    public Object adConfig;
    /**
     * 0 selects the plain loaders; any other value selects the Alt loaders.
     */
    public final int adType;

    public ScarAdapter(c_2 common, int i9) {
        this.adType = i9;
        b = new ConcurrentHashMap();
        this.d = common;
    }

    @Override
    public final void a(Context context, AdPlacementInfo adPlacementInfo, ScarRewardedAdHandler scarRewardedAdHandler) {
        switch (this.adType) {
            case 0:
                AdLoader rewardedAdLoader2 = new RewardedAdLoader2(context, adPlacementInfo, (AdConfigFactory) this.adConfig, (c_2) this.d, 0);
                // The callback holder is set before the load is posted, so it is already in place
                // when DeferredTask kind 0 calls load with new Defaults().
                rewardedAdLoader2.callbackHolder = new AdCallbackHolder();
                ArrayHelper.post(new DeferredTask(rewardedAdLoader2, 0));
                return;
            default:
                AdLoader rewardedAdLoader2Alt = new RewardedAdLoader2Alt(context, adPlacementInfo, (AdRequestFactory2) this.adConfig, (c_2) this.d, 1);
                rewardedAdLoader2Alt.callbackHolder = new RewardedCallbackHolder2();
                // Kind 8 runs load with new Defaults() on the Alt rewarded loader.
                ArrayHelper.post(new DeferredTask(rewardedAdLoader2Alt, 8));
                return;
        }
    }

    @Override
    public final void b(Context context, AdPlacementInfo adPlacementInfo, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        switch (this.adType) {
            case 0:
                AdLoader interstitialAdLoader2 = new InterstitialAdLoader2(context, adPlacementInfo, (AdConfigFactory) this.adConfig, (c_2) this.d, 0);
                interstitialAdLoader2.callbackHolder = new InterstitialCallbackHolder();
                // The plain interstitial loader is posted through c0_2 with 29 rather than a
                // DeferredTask.
                ArrayHelper.post(new c0_2(interstitialAdLoader2, 29));
                return;
            default:
                AdLoader interstitialAdLoader2Alt = new InterstitialAdLoader2Alt(context, adPlacementInfo, (AdRequestFactory2) this.adConfig, (c_2) this.d, 1);
                interstitialAdLoader2Alt.callbackHolder = new AdCallbackHolder2();
                // Kind 7 runs load with CompanionAdRenderer(0) on the Alt interstitial loader.
                ArrayHelper.post(new DeferredTask(interstitialAdLoader2Alt, 7));
                return;
        }
    }

    @Override
    public final void c(Context context, BannerView bannerView, AdPlacementInfo adPlacementInfo, int i9, int i10, ScarBannerAdHandler scarBannerAdHandler) {
        switch (this.adType) {
            case 0:
                // i9 and i10 are passed to the banner loader unchanged.
                BannerAdLoader2 bannerAdLoader2 = new BannerAdLoader2(context, bannerView, (AdConfigFactory) this.adConfig, adPlacementInfo, i9, i10, (c_2) this.d);
                // Kind 1 runs load with null on the plain banner loader.
                ArrayHelper.post(new DeferredTask(bannerAdLoader2, 1));
                return;
            default:
                BannerAdLoader2Alt bannerAdLoader2Alt = new BannerAdLoader2Alt(context, bannerView, (AdRequestFactory2) this.adConfig, adPlacementInfo, i9, i10, (c_2) this.d);
                // Kind 9 runs load with null on the Alt banner loader.
                ArrayHelper.post(new DeferredTask(bannerAdLoader2Alt, 9));
                return;
        }
    }
}
