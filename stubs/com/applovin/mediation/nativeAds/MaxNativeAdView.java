// Stands in for AppLovin MAX's native ad view (AppLovin SDK, not served): an empty frame, as no native ad ever loads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public final Object binder;

    public MaxNativeAdView(Object binder, Context context) {
        super(context);
        this.binder = binder;
    }
}
