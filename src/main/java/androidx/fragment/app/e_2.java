package androidx.fragment.app;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.ViewGroup;

import ads.provider.MaxAdRevenueReporter;
import ads.provider.MaxNativeAdPresenter;
import adtype.AdType;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * The revenue listener of a shown Max ad, built for a kind. Kind 6: an interstitial shown over the
 * activity in a; kind 7: a native ad of presenter a rendered in container b. The revenue is reported
 * with the show's scene and impression id.
 */
public final class e_2 implements MaxAdRevenueListener {
    public final int kind;
    public final Object a;
    public final Object b;
    public final String scene;
    public final String impressionId;
    public final BaseBundle extras;

    public e_2(int kind, Context activity, String scene, String impressionId, BaseBundle extras) {
        this.kind = kind;
        this.a = activity;
        this.b = null;
        this.scene = scene;
        this.impressionId = impressionId;
        this.extras = extras;
    }

    public e_2(int kind, MaxNativeAdPresenter presenter, ViewGroup container, String scene, String impressionId) {
        this.kind = kind;
        this.a = presenter;
        this.b = container;
        this.scene = scene;
        this.impressionId = impressionId;
        this.extras = null;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        if (kind == 7) {
            AdType adType = ((MaxNativeAdPresenter) a).adLoaded ? AdType.FullScreenNative : AdType.Native;
            MaxAdRevenueReporter.getInstance().reportAdRevenue(((ViewGroup) b).getContext(), adType, ad, scene, impressionId, null);
            return;
        }
        MaxAdRevenueReporter.getInstance().reportAdRevenue((Context) a, AdType.Interstitial, ad, scene, impressionId, (Bundle) extras);
    }
}
