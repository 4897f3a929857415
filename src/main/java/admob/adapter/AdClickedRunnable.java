/*
 * Runnable posted when a full-screen ad is clicked. Mode 0 logs through the app-open provider's
 * logger and tags the event AdType.AppOpen. Any other mode logs through the interstitial
 * provider's logger and tags it AdType.Interstitial. Either way, the event goes to every listener
 * in ListenerRegistry. AppOpenAdCallback builds it with mode 0.
 */
package admob.adapter;

import android.os.Bundle;

import java.util.ArrayList;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;

import app.render.CallbackHolder;

import adtype.AdType;

public final class AdClickedRunnable implements Runnable {
    // 0: app open ad, otherwise: interstitial ad
    public final int mode;
    public final String adUnitId;
    public final String scene;
    public final Bundle extras;
    public AdClickedRunnable(final int mode, final String adUnitId,
                             final String scene, final Bundle extras) {
        this.mode = mode;
        this.adUnitId = adUnitId;
        this.scene = scene;
        this.extras = extras;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdmobAppOpenAdProvider.LOG.debug("==> onAdClicked");
                // The registry list is read live and size is taken once before the loop. With
                // three listeners, indices 0, 1 and 2 are visited, and anything appended during
                // dispatch is not reached. The empty check skips the loop when nobody is
                // registered.
                final ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
                if (!listeners.isEmpty()) {
                    final int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        // Each listener receives its own new CallbackHolder built from false and
                        // this instance's unit id, scene and extras.
                        final Object next = listeners.get(i);
                        i++;
                        ((AdsEventListener) next).onAdShown(AdType.AppOpen, new CallbackHolder(false, this.adUnitId, this.scene, this.extras));
                    }
                }
                break;
            }
            default: {
                AdmobInterstitialAdProvider.LOG.debug("==> onAdClicked");
                final ArrayList listeners2 = ListenerRegistry.INSTANCE.listeners;
                if (!listeners2.isEmpty()) {
                    final int size = listeners2.size();
                    int i = 0;
                    while (i < size) {
                        final Object next2 = listeners2.get(i);
                        i++;
                        ((AdsEventListener) next2).onAdShown(AdType.Interstitial, new CallbackHolder(false, this.adUnitId, this.scene, this.extras));
                    }
                }
                break;
            }
        }
    }
}
