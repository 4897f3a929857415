/*
 * Listener attached to one Max banner view. It logs each event and fans click, display and load
 * events out to every AdsEventListener in ListenerRegistry, always with the scene "B_Test".
 * onAdLoaded creates a new impression id and stores it on the provider and the ad view, and the
 * click and display notifications then read the provider field. Display and load failures call
 * ActivityTrackerBase.reportFailure, while collapse, expand and hide only log.
 */
package ads.provider;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;

import ads4.ActivityTrackerBase;

import app.core3.AppLogger;
import app.render.CallbackHolder;
import adtype.AdType;

import java.util.ArrayList;
import java.util.UUID;

public final class MaxBannerAdListener implements MaxAdViewAdListener {
    public final MaxBannerAdProvider provider;
    public final MaxAdView adView;

    public MaxBannerAdListener(MaxBannerAdProvider provider, MaxAdView adView, ActivityTrackerBase presenterOptions) {
        this.provider = provider;
        this.adView = adView;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdClicked(MaxAd ad) {
        MaxBannerAdProvider.logger.debug("==> onAdClicked, scene: B_Test");

        // Each registered listener gets its own CallbackHolder built from the provider's current
        // impression id, so a click is tied to the id set by the most recent load.
        ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                final AdsEventListener listener = (AdsEventListener) listeners.get(i);
                i++;
                CallbackHolder c;
                c = new CallbackHolder(false, "B_Test", provider.impressionId, null);

                listener.onAdShown(AdType.Banner, c);
            }
        }
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdCollapsed(MaxAd ad) {
        MaxBannerAdProvider.logger.debug("==> onAdCollapsed");
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        MaxBannerAdProvider.logger.debug("==> onAdDisplayFailed, errCode: " + error.getCode() + ", errMsg: " + error.getMessage() + ", scene: B_Test");
        // Display failures and load failures take the same reportFailure path, and no ad or error
        // data is passed to it.
        ActivityTrackerBase.reportFailure();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayed(MaxAd ad) {
        AppLogger appLogger2 = MaxBannerAdProvider.logger;
        appLogger2.debug("==> onAdDisplayed, scene: B_Test");

        ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                AdsEventListener listener2 = (AdsEventListener) listeners.get(i);
                i++;
                // The holder carries the provider's impression id, which the latest onAdLoaded
                // set.
                CallbackHolder adsHolder2 = new CallbackHolder(false, "B_Test", provider.impressionId, null);
                listener2.onAdLoadFailed(AdType.Banner, adsHolder2);
            }
        }
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdExpanded(MaxAd ad) {
        MaxBannerAdProvider.logger.debug("==> onAdExpanded");
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdHidden(MaxAd ad) {
        MaxBannerAdProvider.logger.debug("==> onAdHidden, scene: B_Test");
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        MaxBannerAdProvider.logger.debug("==> onAdLoadFailed, errCode: "+error.getCode()+", errMsg: "+error.getMessage()+", scene: B_Test");
        ActivityTrackerBase.reportFailure();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd ad) {
        AppLogger appLogger = MaxBannerAdProvider.logger;
        appLogger.debug("==> onAdLoaded, scene: B_Test, revenue: " + ad.getRevenue());

        // Each onAdLoaded call replaces the id, so a view that loads twice produces two different
        // impression ids.
        String impressionId = UUID.randomUUID().toString();

        // The id is stored on the provider for the notifications in this listener and on the view
        // as the "impression_id" local extra, so both hold the same value.
        provider.impressionId = impressionId;
        adView.setLocalExtraParameter("impression_id", impressionId);

        ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                AdsEventListener listener = (AdsEventListener) listeners.get(i);
                i++;
                listener.onAdDismissed(AdType.Banner);
            }
        }
    }
}
