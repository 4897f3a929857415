/*
 * Loads one banner ad into a given RelativeLayout. The constructor creates the AdView and a banner
 * callback holder. load then attaches the view, sizes it, sets the placement's iconUrl as the ad
 * unit id and starts the request.
 */
package ads.admob;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.support.AdLoadSource;

import app.ad2.AdPlacementInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdLoader2 extends AdLoader {
    public final int adHeight;
    public final int adWidth;
    public final AdView adView;
    public final RelativeLayout container;

    public BannerAdLoader2(
            Context context,
            RelativeLayout container,
            AdLoadSource callbackHolder,
            AdPlacementInfo placementInfo,
            int adWidth,
            int adHeight,
            com.unity3d.scar.adapter.common.c_2 errorListener
    ) {
        super(context, placementInfo, callbackHolder, errorListener, 0);
        this.container = container;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.adView = new AdView(context);
        // Replaces whatever holder the superclass stored, so load can always cast callbackHolder
        // to BannerCallbackHolder.
        this.callbackHolder = new BannerCallbackHolder();
    }

    @Override
    public void load(AdRequest adRequest) {
        // Without a container, the request is dropped silently and nothing is attached.
        if (container == null || adView == null) {
            return;
        }
        // Call load once per instance: each call adds the view again, and Android throws
        // IllegalStateException when a view that already has a parent is added.
        container.addView(adView);
        adView.setAdSize(new AdSize(adWidth, adHeight));
        adView.setAdUnitId(((AdPlacementInfo) placementInfo).iconUrl);
        adView.setAdListener(((BannerCallbackHolder) callbackHolder).listener);
        adView.loadAd(adRequest);
    }
}
