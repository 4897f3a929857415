/*
 * Interstitial loader. load asks the SDK for an interstitial, using the placement's iconUrl as the
 * ad unit id. show displays nothing and hands the listener a value built from the placement.
 */
package ads.admob;

import android.content.Context;

import app.ad2.AdPlacementInfo;
import app.ad2.Displayable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdLoader2 extends AdLoader implements Displayable {
    public InterstitialAdLoader2(
            Context context,
            AdPlacementInfo placementInfo,
            Object callbackHolder,
            com.unity3d.scar.adapter.common.c_2 errorListener,
            int id
    ) {
        super(context, placementInfo, callbackHolder, errorListener, id);
    }

    @Override
    public void load(AdRequest adRequest) {
        AdPlacementInfo placement = (AdPlacementInfo) placementInfo;
        // callbackHolder arrives as Object, so anything but an InterstitialCallbackHolder fails
        // here with ClassCastException.
        InterstitialCallbackHolder callbacks = (InterstitialCallbackHolder) callbackHolder;
        InterstitialAd.load(context, placement.iconUrl, adRequest, callbacks.loadCallback);
    }

    @Override
    public void show() {
        // The placement goes through a_2.a, and the result is passed to handleError on
        // adapterListener cast to c_2.
        AdPlacementInfo placement = (AdPlacementInfo) placementInfo;
        ((com.unity3d.scar.adapter.common.c_2) adapterListener)
                .handleError(com.unity3d.scar.adapter.common.a_2.a(placement));
    }
}
