/*
 * Runs the shown or dismissed step of an interstitial ad. The constructor taking the ad first
 * gives mode 0, and the one taking it last gives mode 1. Shown logs the ad's response id, calls
 * onAdShowed on the FullScreenAdListener, and notifies each ListenerRegistry listener with
 * AdType.Interstitial. Dismissed logs, calls onAdClosed, notifies the listeners, and then destroys
 * the ad. It follows the same order as AppOpenAdEventRunnable but logs through
 * AdmobInterstitialAdProvider.LOG.
 */
package admob.adapter;

import android.os.Bundle;

import java.util.ArrayList;

import ads3.AdsEventListener;
import ads3.FullScreenAdListener;
import ads3.ListenerRegistry;

import app.render.CallbackHolder;
import app.ads.core2.InterstitialAd2;

import adtype.AdType;

public final class InterstitialAdEventRunnable implements Runnable {
    // 0: ad shown, otherwise: ad dismissed
    public final int mode;
    public final InterstitialAd2 ad;
    public final FullScreenAdListener callback;
    public final String adUnitId;
    public final String scene;
    public final Bundle extras;
    public InterstitialAdEventRunnable(final InterstitialAd2 interstitialAd2,
                                       final FullScreenAdListener callback, final String adUnitId,
                                       final String scene, final Bundle extras) {
        this.mode = 0;
        this.ad = interstitialAd2;
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.scene = scene;
        this.extras = extras;
    }
    public InterstitialAdEventRunnable(final FullScreenAdListener callback,
                                       final String adUnitId, final String scene, final Bundle extras,
                                       final InterstitialAd2 ad) {
        this.mode = 1;
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.scene = scene;
        this.extras = extras;
        this.ad = ad;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final String extractResponseId = AdmobUtils.extractResponseId(this.ad.getResponseInfo());
                AdmobInterstitialAdProvider.LOG.debug("==> onAdShowedFullScreenContent, ad source name: " + extractResponseId);
                // The direct callback is told before the registry listeners are looped over.
                this.callback.onAdShowed();
                final ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
                if (!listeners.isEmpty()) {
                    // size is taken once before the loop. With two listeners, indices 0 and 1 each
                    // get a new CallbackHolder built from false and this instance's unit id, scene
                    // and extras.
                    final int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        final Object next = listeners.get(i);
                        i++;
                        ((AdsEventListener) next).onAdLoadFailed(AdType.Interstitial, new CallbackHolder(false, this.adUnitId, this.scene, this.extras));
                    }
                }
                break;
            }
            default: {
                AdmobInterstitialAdProvider.LOG.debug("==> onAdDismissedFullScreenContent");
                // If callback is null, the call throws before any listener is notified or the ad
                // is destroyed.
                this.callback.onAdClosed();
                final ArrayList listeners2 = ListenerRegistry.INSTANCE.listeners;
                if (!listeners2.isEmpty()) {
                    final int size = listeners2.size();
                    int i = 0;
                    while (i < size) {
                        final Object next2 = listeners2.get(i);
                        i++;
                        ((AdsEventListener) next2).onAdLoaded(AdType.Interstitial, new CallbackHolder(false, this.adUnitId, this.scene, this.extras));
                    }
                }
                // Destroying last keeps the ad alive through the close notifications. After this,
                // the InterstitialAd2 must not be reused.
                this.ad.destroy();
                break;
            }
        }
    }
}
