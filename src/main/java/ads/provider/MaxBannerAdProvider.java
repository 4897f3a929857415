/*
 * Creates Max banner presenters for a container view. createBannerPresenter checks, in order, that
 * the ad config exists, a banner unit id is set, the platform allows loading and the "B_Test"
 * scene may show. Any failed check calls ActivityTrackerBase.reportFailure and returns null.
 * Otherwise it builds a MaxAdView, wraps it as the presenter it returns, and posts the remaining
 * setup to the container.
 */
package ads.provider;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.applovin.impl.z8_2;
import com.applovin.mediation.ads.MaxAdView;

import ads3.AdViewLifecycle;
import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.BannerAdPresenterFactory;

import ads4.ActivityTrackerBase;

import ads5.AdController;

import app.core3.AppLogger;
import app.holder.AdsCallbackWrapperB;
import adtype.AdType;

import java.util.UUID;

public final class MaxBannerAdProvider implements BannerAdPresenterFactory {
    public static final AppLogger logger = new AppLogger("MaxBannerAdProvider");
    public final Context appContext;
    public final AdsManager adConfig;

    /**
     * Starts as a random UUID rather than null; MaxBannerAdListener replaces it on each banner
     * load.
     */
    public String impressionId = UUID.randomUUID().toString();

    public MaxBannerAdProvider(Context context) {
        appContext = context.getApplicationContext();
        adConfig = AdsManager.getInstance();
    }

    @Override // ads3.BannerAdPresenterFactory
    public final AdViewLifecycle createBannerPresenter(Context activity, ViewGroup presenterContainer, ActivityTrackerBase presenterOptions) {
        AdsManager manager = adConfig;
        AdsConfig config = manager.adConfig;
        if (config == null) {
            ActivityTrackerBase.reportFailure();
            return null;
        }

        String bannerAdUnitId = config.bannerAdUnitId;
        if (TextUtils.isEmpty(bannerAdUnitId)) {
            MaxBannerAdProvider.logger.debug("BannerAdUnitId is empty, do not load");
            ActivityTrackerBase.reportFailure();
            return null;
        }

        // Checks run from cheapest to the show gate, and each failure returns before a MaxAdView
        // is created, so a refused banner allocates no view.
        if (!manager.adPlatform.canLoadAd()) {
            MaxBannerAdProvider.logger.debug("Skip showAd, should not load");
            ActivityTrackerBase.reportFailure();
            return null;
        }

        if (!AdController.canShowAd((Application) manager.adPlatform.application, AdType.Banner, "B_Test")) {
            MaxBannerAdProvider.logger.debug("Skip showAd, should not show");
            ActivityTrackerBase.reportFailure();
            return null;
        }

        MaxAdView newAdView = new MaxAdView(bannerAdUnitId, activity);
        AdsCallbackWrapperB presenter = new AdsCallbackWrapperB(newAdView, 8);

        // View.post defers the remaining setup to a later turn of the container's message queue,
        // so the presenter is returned to the caller before that work runs.
        presenterContainer.post(new z8_2(this, newAdView, presenterOptions, presenterContainer, activity, 7));

        return presenter;
    }
}
