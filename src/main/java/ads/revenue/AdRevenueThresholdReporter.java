/*
 * Emits custom-named analytics events when per-name running revenue sums reach thresholds listed
 * in remote config. The config value is a JSON array of objects, each with a name and a threshold.
 * For each valid entry the record's revenue is added to a sum stored under ad_revenue_sum_ plus
 * that name. When that sum reaches the threshold, an event named after the entry is sent with the
 * sum as its value, and the sum resets to zero. Each entry keeps its own sum, so one record can
 * trigger several events.
 */
package ads.revenue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.model2.AdRevenue;

import app.analytics.EventTracker;
import app.core3.AppLogger;
import app.remoteconfig.RemoteConfig;
import app.util.TextHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdRevenueThresholdReporter implements AdRevenueListener {
    public static final AppLogger logger = new AppLogger("AdRevenueThresholdDelegate");

    @Override // ads.revenue.AdRevenueListener
    public final synchronized void report(Context context, AdRevenue adRevenue) {
        AppLogger appLogger;
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String stringByKey = remoteConfig.getStringByKey(null, remoteConfig.buildGlobalKey("ads_AdRevenueThresholdEvents"));
        // With no config string nothing is accumulated, so revenue arriving then never counts
        // toward a later threshold.
        if (TextUtils.isEmpty(stringByKey)) {
            return;
        }
        logger.debug("thresholdConfig: " + stringByKey);
        try {
            JSONArray jSONArray = new JSONArray(stringByKey);
            for (int i = 0; i < jSONArray.length(); i++) {
                // Non-object elements, blank names, and thresholds of zero or below are skipped
                // without touching any sum.
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString("name", "");
                    if (!TextUtils.isEmpty(optString)) {
                        double optDouble = optJSONObject.optDouble("threshold", 0.0d);
                        if (optDouble <= 0.0d) {
                            continue;
                        } else {
                            // Example: threshold 0.05, stored 0.04, revenue 0.015 gives 0.055;
                            // that is written back, sent as the value, then reset to 0.
                            float adRevenueSum = AdRevenueStore.getAdRevenueSum(context, optString) + ((float) adRevenue.revenue);
                            if (!TextUtils.isEmpty(optString)) {
                                StringBuilder sb = new StringBuilder("ad_revenue_sum_");
                                sb.append(optString);
                                String sb2 = sb.toString();
                                SharedPreferences sharedPreferences = context.getSharedPreferences("ilrd_ad_config", 0);
                                SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                                if (edit != null) {
                                    edit.putFloat(sb2, adRevenueSum);
                                    edit.apply();
                                }
                            }
                            // A sum equal to the threshold also fires.
                            if (!(adRevenueSum < optDouble)) {
                                EventTracker eventTracker = EventTracker.getInstance();
                                HashMap hashMap = new HashMap();
                                hashMap.put("currency", TextHelper.defaultIfEmpty(adRevenue.currency, "USD"));
                                String str = "value";
                                hashMap.put(str, Double.valueOf(adRevenueSum));
                                hashMap.put("velvotra_version", 10600);
                                // The config entry's name is used directly as the analytics event
                                // name.
                                eventTracker.trackEvent(optString, hashMap);
                                if (!TextUtils.isEmpty(optString)) {
                                    StringBuilder sb3 = new StringBuilder("ad_revenue_sum_");
                                    sb3.append(optString);
                                    String sb4 = sb3.toString();
                                    SharedPreferences sharedPreferences2 = context.getSharedPreferences("ilrd_ad_config", 0);
                                    SharedPreferences.Editor edit2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                                    if (edit2 != null) {
                                        edit2.putFloat(sb4, 0.0f);
                                        edit2.apply();
                                    }
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            appLogger = logger;
            appLogger.error(null, e);
        }
    }
}
