package androidx.media3.exoplayer.source;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import ads.provider.MaxAdRevenueReporter;
import adtype.AdType;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment;

import app.dialog2.CustomViewListener;

import you.drama.shorts.R;

/**
 * Built for a kind and two values. Kind 22: the revenue of the Max rewarded ad shown over the
 * activity in first, under the impression id in second, is reported. Kind 16: the title of the
 * MIUI anti-kill guide in first is bound: its sliding guide and the icon of the application in
 * second.
 */
public final class p_2 implements MaxAdRevenueListener, CustomViewListener {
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

    @Override
    public final void onViewInflated(View view) {
        MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment fragment =
                (MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment) first;
        fragment.guideView = view.findViewById(R.id.v_guide);
        fragment.guideImageView = (ImageView) view.findViewById(R.id.iv_app_icon);
        fragment.guideImageView.setImageDrawable(((Application) second).getDrawable(R.mipmap.ic_launcher));
    }
}
