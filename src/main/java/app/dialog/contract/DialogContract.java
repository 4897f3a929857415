package app.dialog.contract;

import admobads.AdRevenueValue;
import app.ads.model.AdValue;

/**
 * The events of one shown app-open ad; each is optional to handle.
 */
public interface DialogContract {
    default void onAdClicked() {
    }

    default void onAdDismissed() {
    }

    default void onAdFailedToShow(AdValue error) {
    }

    default void onAdImpression() {
    }

    /** The ad earned revenue (a paid event). */
    default void onAdLoaded(AdRevenueValue value) {
    }

    default void onAdShowed() {
    }
}
