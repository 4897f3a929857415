// Stands in for the Moloco SDK's ad publisher (SDK not served): passes show events on to the
// app's show listener.
package com.moloco.sdk.internal.publisher;

import com.moloco.sdk.internal.d0_2;
import com.moloco.sdk.publisher.AdShowListener;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;

public class b_2 implements a_2 {
    public final AdShowListener adShowListener;
    public final Object[] services;

    public b_2(AdShowListener adShowListener, Object appLifecycleTrackerService, Object customUserEventBuilderService,
            Object provideSdkEvents, Object provideBUrlData, Object sdkEventUrlTracker, Object bUrlTracker,
            Object adType, Object metricsRecorder, Object clickDeduper, Object adContentRendererView) {
        this.adShowListener = adShowListener;
        this.services = new Object[] {appLifecycleTrackerService, customUserEventBuilderService, provideSdkEvents,
                provideBUrlData, sdkEventUrlTracker, bUrlTracker, adType, metricsRecorder, clickDeduper,
                adContentRendererView};
    }

    /** The renderer is done with the ad; nothing is held to release. */
    public void a() {
    }

    public void b(d0_2 internalError) {
        if (adShowListener != null) {
            adShowListener.onAdShowFailed(new MolocoAdError(null, String.valueOf(internalError)));
        }
    }

    @Override
    public void o(MolocoAd molocoAd, String reason) {
        if (adShowListener != null) {
            adShowListener.onAdShowSuccess(molocoAd);
        }
    }

    public void z(MolocoAd molocoAd, String reason) {
        o(molocoAd, reason);
    }

    @Override
    public void onAdClicked(MolocoAd molocoAd) {
        if (adShowListener != null) {
            adShowListener.onAdClicked(molocoAd);
        }
    }

    @Override
    public void onAdHidden(MolocoAd molocoAd) {
        if (adShowListener != null) {
            adShowListener.onAdHidden(molocoAd);
        }
    }
}
