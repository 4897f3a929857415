// Stands in for the AppLovin GMA mediation adapter's banner view holder (adapter not served).
package com.google.ads.mediation.applovin;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class b_2 {
    public final AppLovinAdView a;
    public final FrameLayout b;

    public b_2(AppLovinSdk sdk, AppLovinAdSize adSize, FrameLayout layout, Context context) {
        this.a = new AppLovinAdView(sdk, adSize, context);
        this.b = layout;
    }
}
