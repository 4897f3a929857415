/*
 * Static helpers shared by the ad providers: reading the response id from a load error, reading an
 * ad source name, choosing the ad unit id to request, and attaching content URLs to an ad request.
 * getAdUnitId lets the test-ads switch on AdsManager override configured ids, and addContentUrls
 * takes the current entries from PresenterQueue.
 */
package admob.adapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import ads3.AdsManager;
import ads3.PresenterQueue;

import app.core3.AppLogger;

import mobileads.AdLoadError;
import mobileads.AdRequestBuilder;
import mobileads.AdResponseInfo;

import adtype.AdType;

public abstract class AdmobUtils
{

    public static final AppLogger LOG = new AppLogger("AdmobUtils");

    /**
     * A null error and an error without response info both return null.
     */
    public static String extractResponseId(AdLoadError error)
    {
        AdResponseInfo responseInfo;
        if (error != null && (responseInfo = error.getResponseInfo()) != null)
            return responseInfo.getResponseId();
        return null;
    }

    /** The ad source that served the response, or null when there is no response info. */
    public static String getAdSourceName(mobileads.ResponseDetails responseInfo)
    {
        return responseInfo == null ? null : responseInfo.adSourceName;
    }

    public static String getAdUnitId(AdType adType, String adUnitId)
    {
        // The flag is read from the AdsManager singleton on every call, so switching it affects
        // the next load.
        boolean useTestAds = AdsManager.getInstance().testAdsEnabled;
        if (useTestAds)
        {
            // Google's public test ad unit ids, by ad type ordinal
            String testAdUnitId;
            switch (adType.ordinal())
            {
                case 0:
                    testAdUnitId = "ca-app-pub-3940256099942544/1033173712";
                    break;
                case 1:
                    testAdUnitId = "ca-app-pub-3940256099942544/5224354917";
                    break;
                case 2:
                    testAdUnitId = "ca-app-pub-3940256099942544/9214589741";
                    break;
                case 3:
                    testAdUnitId = "ca-app-pub-3940256099942544/2247696110";
                    break;
                case 4:
                    testAdUnitId = "ca-app-pub-3940256099942544/1044960115";
                    break;
                case 5:
                    testAdUnitId = "ca-app-pub-3940256099942544/9257395921";
                    break;
                case 6:
                    testAdUnitId = "ca-app-pub-3940256099942544/5354046379";
                    break;
                default:
                    testAdUnitId = null;
                    break;
            }
            // The log line is written even when no case matched and testAdUnitId is null.
            String msg = "Test ads enabled, use test ad unit id: " + testAdUnitId + " for " + adType;
            LOG.debug(msg);
            // For ordinals with no test id, the configured id is returned unchanged.
            if (testAdUnitId != null)
                return testAdUnitId;
        }
        return adUnitId;
    }

    public static void addContentUrls(AdRequestBuilder builder)
    {
        // An empty list leaves the request untouched; one entry is set as the single content URL,
        // and several become neighboring URLs in list order, with duplicates collapsed by the
        // LinkedHashSet.
        ArrayList<String> contentUrls = PresenterQueue.getInstance().getPresenters();
        if (contentUrls.isEmpty())
            return;
        if (contentUrls.size() == 1)
        {
            builder.setContentUrl(contentUrls.get(0));
            LOG.debug("Request ad and add content url: " + contentUrls.get(0));
        } else
        {
            builder.setNeighboringContentUrls(new LinkedHashSet<>(contentUrls));
            LOG.debug("Request ad and add neighboring content urls: " + contentUrls);
        }
    }
}
