/*
 * Loads and shows an app-open ad through the Admob SDK wrapper. loadAd stops early when a fresh ad
 * is already held or MobileAds is not initialized. Otherwise it parses the unit id argument as
 * either one id or a JSON array, and starts AppOpenAd.load with the first id and an EventTracker
 * that carries every id and the listener. showAd checks availability, attaches an
 * AdmobAppOpenCallback to the held ad and shows it. Nothing in this class assigns appOpenAd or
 * loadedTimeMillis, yet isAdAvailable reads both.
 */
package ads.provider;

import android.app.Activity;
import android.os.SystemClock;

import mobileads.AdRequestBuilder;

import ads3.PresenterQueue;

import app.ads.core.AdRouter;
import app.ads3.MobileAdsInitializer;
import app.core3.AppLogger;
import appopenad.AppOpenAd;
import app.util4.MultiTypeHolder;
import app.tracking.EventTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public final class AdmobAppOpenAdLoader implements AppOpenAdLoader {
    public static final AppLogger logger = new AppLogger("AdmobAppOpenAdLoader");
    public AppOpenAd appOpenAd;
    public String adUnitId;
    public long loadedTimeMillis;
    public ShowParams showParams;

    @Override
    public final void loadAd(MultiTypeHolder listener, String appOpenAdUnitId) {
        logger.debug("==> loadAd");
        // An ad already held and younger than four hours counts as a successful load, so the
        // listener is told it loaded and no new request is made.
        if (isAdAvailable()) {
            logger.debug("Skip loading, already loaded");
            listener.handleAdLoaded();
            return;
        }
        // No request is made before MobileAds is initialized; the listener is asked to retry
        // instead.
        if (!MobileAdsInitializer.isInitialized()) {
            logger.debug("MobileAds is not initialized yet, skip loading");
            listener.retryAdLoad();
            return;
        }
        String[] adUnitIds = null;
        // A value without '[' is one id, so "unitA" gives {"unitA"}. A value containing '[' is
        // parsed as a JSON array, so ["unitA","unitB"] gives two entries.
        if (!appOpenAdUnitId.contains("[")) {
            adUnitIds = new String[]{appOpenAdUnitId};
        } else {
            try {
                JSONArray jsonArray = new JSONArray(appOpenAdUnitId);
                adUnitIds = new String[jsonArray.length()];
                int i = 0;
                while (true) {
                    if (i >= adUnitIds.length) {
                        break;
                    }
                    adUnitIds[i] = jsonArray.getString(i);
                    i = i + 1;
                }
            } catch (JSONException e) {
                // A malformed array is logged, and the null array then sends control to the retry
                // path below.
                logger.error(null, e);
                adUnitIds = null;
            }
        }
        // An empty JSON array "[]" has length 0 and also lands here, so the listener is asked to
        // retry.
        if (adUnitIds == null || adUnitIds.length == 0) {
            logger.debug("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + appOpenAdUnitId);
            listener.retryAdLoad();
            return;
        }
        // Only the first id builds the request; the full array goes to the EventTracker below.
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(adUnitIds[0]);
        ArrayList content = PresenterQueue.getInstance().getPresenters();
        // Presenter strings are attached as content context. A single entry becomes the content
        // URL, while two or more become the neighboring content URL set, where duplicates collapse
        // in the HashSet.
        if (!content.isEmpty()) {
            if (content.size() == 1) {
                adRequestBuilder.setContentUrl((String) content.get(0));
                net.pubnative.lite.sdk.a_2.s(new StringBuilder("Request ad and add content url: "),
                        (String) content.get(0), logger);
            } else {
                adRequestBuilder.setNeighboringContentUrls(new HashSet<>(content));
                logger.debug("Request ad and add content url: " + Arrays.toString(content.toArray(new String[0])));
            }
        }
        AppOpenAd.load(adRequestBuilder.build(), new EventTracker(this, adUnitIds, listener));
    }

    @Override
    public final void showAd(Activity activity, String scene, String impressionId, AdRouter listener) {
        AppOpenAd ad = null;
        logger.debug("==> showAd, activity: " + activity + ", scene: " + scene);
        // Availability is checked first, so an ad aged four hours or more is reported as a show
        // failure instead of being shown.
        if (!isAdAvailable()) {
            logger.error("AppOpen Ad is not ready, fail to show", null);
            listener.reportFailedToShow();
            return;
        }
        ad = appOpenAd;
        if (ad == null) {
            logger.error("mAppOpenAd is null, should not be here", null);
            listener.reportFailedToShow();
            return;
        }
        // The callback is attached just before show, so it carries this call's router and the
        // loader's current unit id.
        ad.setAdEventCallback(new AdmobAppOpenCallback(this, listener, adUnitId, ad));
        ad.show(activity);
    }

    // A loaded ad stays usable for four hours.
    public final boolean isAdAvailable() {
        // elapsedRealtime is not affected by wall-clock changes. For example, an ad loaded at
        // 1,000 ms stays available through 14,400,999 ms, where the difference is 14,399,999.
        return appOpenAd != null && SystemClock.elapsedRealtime() - loadedTimeMillis < 14400000;
    }
}
