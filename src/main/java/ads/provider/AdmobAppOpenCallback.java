/*
 * Receives the show-time events of one Admob app-open ad. Clicks, dismissal, show failure, shown
 * and the revenue value are each posted through AppContextHolder.post, wrapped in a runnable with
 * an integer tag and the objects that event needs. Only impressions are handled inline, with a
 * debug log.
 */
package ads.provider;

import admobads.AdRevenueValue;
import app.ads.model.AdValue;

import app.ads.core.AdRouter;
import app.billing.DispatchRunnable;
import app.core3.AppContextHolder;
import appopenad.AppOpenAd;
import app.dialog.contract.DialogContract;
import app.license.DispatchTask;

import com.ironsource.ei_2;

public final class AdmobAppOpenCallback implements DialogContract {
    public final AdmobAppOpenAdLoader loader;
    public final AdRouter callback;
    public final String adUnitId;
    public final AppOpenAd appOpenAd;

    /**
     * The loader, router, unit id and ad are captured when showAd creates this callback. Every
     * posted runnable therefore refers to the router and ad of that one show.
     */
    public AdmobAppOpenCallback(AdmobAppOpenAdLoader loader, AdRouter callback, String adUnitId, AppOpenAd appOpenAd) {
        this.loader = loader;
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.appOpenAd = appOpenAd;
    }

    @Override
    public final void onAdClicked() {
        AppContextHolder.post(new DispatchRunnable(callback, 4));
    }

    @Override
    public final void onAdDismissed() {
        AppContextHolder.post(new ei_2(this, adUnitId, callback, 22));
    }

    @Override
    public final void onAdFailedToShow(AdValue error) {
        // The error value travels with this callback and the router, so the failure is reported to
        // the router that requested the show.
        AppContextHolder.post(new ei_2(this, error, callback, 21));
    }

    @Override
    public final void onAdImpression() {
        AdmobAppOpenAdLoader.logger.debug("==> onAdImpression");
    }

    @Override
    public final void onAdLoaded(AdRevenueValue adError) {
        // The revenue value is posted together with the unit id and the exact ad instance that
        // produced it.
        AppContextHolder.post(new DispatchRunnable(25, this, adUnitId, appOpenAd, adError));
    }

    @Override
    public final void onAdShowed() {
        AppContextHolder.post(new DispatchTask(15, this, callback));
    }
}
