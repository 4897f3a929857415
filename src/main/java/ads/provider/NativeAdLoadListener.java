/*
 * Receives the result of one native load started by MaxNativeAdProvider.doLoadAd and writes it
 * back into that provider. A failure clears the ad and the in-flight marker and schedules a retry.
 * A success stores the ad, resets retries, records loadedTime and stops the load trace. If
 * TaggedHolder already holds a MaxNativeAdPresenter waiting for this slot, the listener hands the
 * ad over and starts the next preload.
 */
package ads.provider;

import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;
import ads3.NativePresenter;
import ads3.TaggedHolder;
import app.push.TaskAdapter;
import adtype.AdType;

public final class NativeAdLoadListener extends MaxNativeAdListener {
    public final MaxNativeAdProvider provider;

    public NativeAdLoadListener(MaxNativeAdProvider maxNativeAdProvider) {
        this.provider = maxNativeAdProvider;
    }

    @Override
    public final void onNativeAdLoadFailed(String str, MaxError maxError) {
        MaxNativeAdProvider.LOG.debug("==> onNativeAdLoadFailed, code: " + maxError.getCode() + ", msg: " + maxError.getMessage());
        MaxNativeAdProvider maxNativeAdProvider = this.provider;
        maxNativeAdProvider.ad = null;
        // loadStartTime goes back to zero so the next doLoadAd is not rejected as already loading.
        maxNativeAdProvider.loadStartTime = 0L;
        maxNativeAdProvider.retryHelper.scheduleRetry(new TaskAdapter(this, 9));
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        MaxNativeAdProvider.LOG.debug("==> onNativeAdLoaded, revenue: " + maxAd.getRevenue());
        MaxNativeAdProvider maxNativeAdProvider = this.provider;
        boolean z = maxNativeAdProvider.isFullScreen;
        maxNativeAdProvider.ad = maxAd;
        maxNativeAdProvider.retryHelper.reset();
        // loadedTime starts the age window that isAdReady checks.
        maxNativeAdProvider.loadedTime = SystemClock.elapsedRealtime();
        maxNativeAdProvider.loadStartTime = 0L;
        ArrayList arrayList = ListenerRegistry.INSTANCE.listeners;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((AdsEventListener) arrayList.get(i)).onAdDismissed(z ? AdType.FullScreenNative : AdType.Native);
            }
        }
        Trace trace = maxNativeAdProvider.trace;
        if (trace != null) {
            trace.stop();
        }
        // z selects the full-screen or inline waiting presenter, matching the slot this provider
        // loads for.
        NativePresenter peekTop = TaggedHolder.getInstance().peekTop(z);
        // With no waiting presenter, the ad stays cached until addPresenter collects it.
        if (peekTop instanceof MaxNativeAdPresenter) {
            ((MaxNativeAdPresenter) peekTop).onAdLoaded(z, maxAd, maxNativeAdProvider.loader);
            // Provider references are cleared before doLoadAd: with ad still set, isAdReady would
            // be true and the reload would be skipped, and the destroy step in doLoadAd would tear
            // down the ad the presenter now holds.
            maxNativeAdProvider.ad = null;
            maxNativeAdProvider.loader = null;
            maxNativeAdProvider.doLoadAd();
        }
    }
}
