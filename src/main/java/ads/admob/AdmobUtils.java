/*
 * Static helpers shared by the AdMob providers. getAdUnitId swaps in a fixed test ad unit id when
 * test ads are on and otherwise keeps the configured id. addContentUrls attaches app content URLs
 * to a request. getContentUrl reads the content URL from a response.
 */
package ads.admob;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import logging.AppLog;
import adsdk.AdContent;
import adsdk.AdRequestBuilder;
import adsdk.AdResponse;
import adcore.AdConfig;
import adcore.ContentUrlProvider;
import adformat.AdFormat;

public abstract class AdmobUtils {

	public static final AppLog LOG = new AppLog("AdmobUtils");

	/**
	 * Returns null for a null response or one without content.
	 */
	public static String getContentUrl(AdResponse adResponse) {
		if (adResponse == null) return null;
		AdContent adContent = adResponse.getContent();
		if (adContent != null) {
			return adContent.getUrl();
		}
		return null;
	}

	public static String getAdUnitId(AdFormat adFormat, String defaultAdUnitId) {
		String adUnitId = null;
		if (AdConfig.getInstance().testAdsEnabled) {
			// Test ad unit ids, indexed by the ad format's position
			switch (adFormat.ordinal()) {
				case 0:
					adUnitId = "ca-app-pub-3940256099942544/1033173712";
					break;
				case 1:
					adUnitId = "ca-app-pub-3940256099942544/5224354917";
					break;
				case 2:
					adUnitId = "ca-app-pub-3940256099942544/9214589741";
					break;
				case 3:
					adUnitId = "ca-app-pub-3940256099942544/2247696110";
					break;
				case 4:
					adUnitId = "ca-app-pub-3940256099942544/1044960115";
					break;
				case 5:
					adUnitId = "ca-app-pub-3940256099942544/9257395921";
					break;
				case 6:
					adUnitId = "ca-app-pub-3940256099942544/5354046379";
					break;
				default:
					adUnitId = null;
					break;
			}
			String testMessage = "Test ads enabled, use test ad unit id: " + adUnitId + " for " + adFormat;
			LOG.debug(testMessage);
		}

		// Falls back to the configured id when test ads are off or no test id matched; the result
		// may still be null or empty.
		if (adUnitId == null) {
			adUnitId = defaultAdUnitId;
		}

		return adUnitId;
	}

	public static void addContentUrls(AdRequestBuilder builder) {
		ContentUrlProvider instance = ContentUrlProvider.getInstance();
		ArrayList<String> urlList = instance.getContentUrls();

		// An empty list leaves the builder untouched.
		if (urlList.isEmpty()) {
			return;
		}

		if (urlList.size() == 1) {
			builder.setContentUrl(urlList.get(0));
			LOG.debug("Request ad and add content url: " + urlList.get(0));
		} else {
			// With several URLs, a LinkedHashSet drops duplicates but keeps their first-seen
			// order. For example, [a, b, a] becomes {a, b}.
			Set<String> contentUrls = new LinkedHashSet<>(urlList);
			builder.setNeighboringContentUrls(contentUrls);
			LOG.debug("Request ad and add neighboring content urls: " + urlList);
		}
	}

}
