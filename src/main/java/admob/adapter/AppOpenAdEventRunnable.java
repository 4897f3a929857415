/*
 * Runs the shown or dismissed step of an app open ad, chosen by which constructor built the
 * instance. The shown step logs the response id from the ad's response info, tells the
 * AdCallbackAdapter the ad showed, and notifies every ListenerRegistry listener. The dismissed
 * step tells the adapter the ad closed, notifies the listeners, and then destroys the ad, so a
 * dismissed instance must be the ad's last use.
 */
package admob.adapter;

import android.os.Bundle;

import java.util.ArrayList;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;

import appopen.LoadedAppOpenAd;
import app.drama.feed.AdCallbackAdapter;
import app.render.CallbackHolder;

import adtype.AdType;

public final class AppOpenAdEventRunnable implements Runnable {
    // 0: ad shown, otherwise: ad dismissed
    public final int mode;
    public final AdCallbackAdapter callback;
    public final String adUnitId;
    public final String scene;
    public final Bundle extras;
    public final LoadedAppOpenAd ad;
    public AppOpenAdEventRunnable(final AdCallbackAdapter callback,
                                  final String adUnitId, final String scene,
                                  final Bundle extras, final LoadedAppOpenAd ad) {
        // The constructor with the ad as last argument selects the dismissed path.
        this.mode = 1;
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.scene = scene;
        this.extras = extras;
        this.ad = ad;
    }
    public AppOpenAdEventRunnable(final LoadedAppOpenAd ad,
                                  final AdCallbackAdapter callback,
                                  final String adUnitId, final String scene, final Bundle extras) {
        // The constructor with the ad as first argument selects the shown path.
        this.mode = 0;
        this.ad = ad;
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.scene = scene;
        this.extras = extras;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The response id is extracted only for this log line.
                final String s = "==> onAdShowedFullScreenContent, ad source name: " + AdmobUtils.extractResponseId(this.ad.getResponseInfo());
                AdmobAppOpenAdProvider.LOG.debug(s);
                // The adapter callback runs before the registry listeners, so it sees the event
                // first.
                this.callback.onAdShowed();
                final ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
                if (!listeners.isEmpty()) {
                    // size is read once. Each listener at indices 0 to size-1 gets its own
                    // CallbackHolder built from false and this instance's unit id, scene and
                    // extras.
                    final int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        final Object next = listeners.get(i);
                        i++;
                        ((AdsEventListener) next).onAdLoadFailed(AdType.AppOpen, new CallbackHolder(false, this.adUnitId, this.scene, this.extras));
                    }
                }
                break;
            }
            default: {
                this.callback.onAdClosed();
                final ArrayList listeners2 = ListenerRegistry.INSTANCE.listeners;
                if (!listeners2.isEmpty()) {
                    final int size = listeners2.size();
                    int i = 0;
                    while (i < size) {
                        final Object next2 = listeners2.get(i);
                        i++;
                        ((AdsEventListener) next2).onAdLoaded(AdType.AppOpen, new CallbackHolder(false, this.adUnitId, this.scene, this.extras));
                    }
                }
                // The ad is destroyed only after the adapter and all listeners have been told of
                // the close. It must not be shown again after this.
                this.ad.destroy();
                break;
            }
        }
    }
}
