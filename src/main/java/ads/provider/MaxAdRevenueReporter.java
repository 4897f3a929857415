/*
 * Turns a Max impression-level revenue event into an AdRevenue record and hands it to each
 * listener in ListenerRegistry. reportAdRevenue normalizes the network name and skips Admob
 * impressions whose placement is in reportedPlacements. It then merges Max fields with the
 * caller's extras and fills in country, network, unit, placement, type, USD revenue, precision and
 * scene. The reporter is a lazily created singleton.
 */
package ads.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ads.model2.AdRevenue;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;

import app.core3.AppLogger;
import adtype.AdType;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public final class MaxAdRevenueReporter {
    /**
     * Network placements that are not reported here when served by an Admob network; the log names
     * Admob Pingback as the reporter for those.
     */
    public final HashSet reportedPlacements = new HashSet();
    public static final AppLogger logger = new AppLogger("MaxAdRevenueReporter");
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    public static volatile MaxAdRevenueReporter instance;

    public static MaxAdRevenueReporter getInstance() {
        if (instance == null) {
            synchronized (MaxAdRevenueReporter.class) {
                if (instance == null) {
                    instance = new MaxAdRevenueReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Lowercases the name, replaces dotless ı with i, and removes "_network" when the name ends
     * with it, then maps known families. For example, "AppLovin_Network" becomes "applovin" and
     * then "applovin_sdk", "Google AdMob" becomes "admob_native" and "Unity Ads" becomes "unity".
     * Any other name returns lowercased.
     */
    public static String normalizeNetworkName(String networkName) {
        if (networkName == null) {
            return null;
        }
        // toLowerCase() uses the default locale, and under a Turkish locale "I" becomes "ı". The
        // replace turns it back into "i", so "ADMOB" still matches "admob".
        String normalized = networkName.toLowerCase().replaceAll("\u0131", "i");
        if (normalized.endsWith("_network")) {
            normalized = normalized.replace("_network", "");
        }
        if (normalized.contains("admob")) {
            return "admob_native";
        }
        return normalized.contains("applovin") ? "applovin_sdk" : normalized.contains("unity") ? "unity" : normalized;
    }

    public final void reportAdRevenue(Context context, AdType adType, MaxAd maxAd, String scene, String impressionId, Bundle extras) {
        AppLogger appLogger2 = logger;
        appLogger2.debug("==> reportAdRevenue, adType: " + adType + ", adUnitId: " + maxAd.getAdUnitId() + ", networkName: " + maxAd.getNetworkName() + ", networkPlacement: " + maxAd.getNetworkPlacement());
        String normalizedNetworkName = normalizeNetworkName(maxAd.getNetworkName());
        // Normalization turns every name containing admob into "admob_native", so this matches all
        // Admob networks. Null names, and placements not in the set, go on to be reported.
        if (normalizedNetworkName != null && normalizedNetworkName.toLowerCase(Locale.US).contains("admob") && this.reportedPlacements.contains(maxAd.getNetworkPlacement())) {
            appLogger2.debug("Max Mediation with Admob waterfall, let Admob Pingback reports ad revenue");
            return;
        }
        appLogger2.info("Max ad revenue reports");
        // Caller extras are added after the Max fields, so a caller key such as "max_format"
        // overrides the Max value.
        Bundle bundle2 = new Bundle();
        bundle2.putString("max_network_name", maxAd.getNetworkName());
        bundle2.putString("max_format", maxAd.getFormat().toString());
        bundle2.putString("max_network_placement", maxAd.getNetworkPlacement());
        if (extras != null) {
            bundle2.putAll(extras);
        }
        AdRevenue adRevenue = new AdRevenue();
        // The extra bundle is created and attached to adRevenue in one step, and it is filled from
        // bundle2 only after the other fields are set.
        Bundle bundle = adRevenue.extra = new Bundle();
        adRevenue.mediation = "max";
        adRevenue.sourcePage = "applovin_max_ilrd";
        adRevenue.impressionId = impressionId;
        AppLovinSdk appLovinSdkInstance = AppLovinSdk.getInstance(context);
        String countryCode = appLovinSdkInstance.getConfiguration().getCountryCode();
        // AppLovin's configured country takes priority. A null or empty value falls back to the
        // device locale's country, and either value is uppercased, so "us" becomes "US".
        if (!TextUtils.isEmpty(countryCode)) {
            countryCode = countryCode.toUpperCase();
        } else {
            countryCode = Locale.getDefault().getCountry().toUpperCase();
        }
        adRevenue.countryCode = countryCode;
        // A null network name from Max is reported as "Unknown".
        adRevenue.network = normalizedNetworkName == null ? "Unknown" : normalizedNetworkName;
        adRevenue.adUnit = maxAd.getAdUnitId();
        adRevenue.placement = maxAd.getNetworkPlacement();
        adRevenue.adType = adType.getName();
        adRevenue.currency = "USD";
        adRevenue.revenue = maxAd.getRevenue();
        adRevenue.precision = maxAd.getRevenuePrecision();
        adRevenue.scene = scene;
        bundle.putAll(bundle2);
        // Every listener receives the same AdRevenue object, in list order, so a change one
        // listener makes is visible to those after it.
        ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                ((AdsEventListener) listener).onRevenuePaid(adRevenue);
            }
        }
    }
}
