package androidx.media3.exoplayer.source;

import android.content.Context;

import ads.provider.MaxAdRevenueReporter;
import adtype.AdType;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Built for a kind and two values. Kind 22: the revenue of the Max rewarded ad shown over the
 * activity in first, under the impression id in second, is reported.
 */
public final class p_2 implements MaxAdRevenueListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public p_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        MaxAdRevenueReporter.getInstance().reportAdRevenue((Context) first, AdType.Rewarded, ad, "R_Test", (String) second, null);
    }
}
