// Stands in for the GMA next-gen SDK's native ad view (ads_mobile_sdk, not served): holds the asset views and the ad registered on it.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public View headlineView;
    public View bodyView;
    public View callToActionView;
    public View iconView;
    public View advertiserView;
    public View starRatingView;
    public View storeView;
    public View priceView;
    public View adChoicesView;
    public MediaView mediaView;
    public Object nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setAdChoicesView(View view) {
        adChoicesView = view;
    }

    /** Registers the native ad and its media view with this view. */
    public void a(Object nativeAd, MediaView mediaView) {
        this.nativeAd = nativeAd;
        this.mediaView = mediaView;
    }
}
