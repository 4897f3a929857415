/*
 * A revenue listener whose reportType selects one of five behaviours for each AdRevenue record.
 * Type 0 sends a detailed th_ad_impression event. Types 1, 2 and 3 each add the revenue to a
 * stored running sum, and emit a total event once that sum reaches a remote-config threshold. Any
 * other value forwards the record to the EventTracker's user handlers. Calls on one instance are
 * serialized by synchronizing on it, so the read-add-write of a sum never interleaves with another
 * call on the same instance.
 */
package ads.revenue;

import android.content.Context;
import android.content.SharedPreferences;

import ads.model2.AdRevenue;

import analytics.TrackHandler;

import app.analytics.EventTracker;
import app.remoteconfig.RemoteConfig;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util.TextHelper;

import prefs.PrefsStore;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdRevenueEventReporter implements AdRevenueListener {
  /**
   * Values 0 to 3 pick a fixed branch; every other value takes the default branch.
   */
  public final int reportType;

  public AdRevenueEventReporter(int i) {
    this.reportType = i;
  }

  @Override
  public final void report(Context context, AdRevenue adRevenue) {
    synchronized (this) {
      int i = this.reportType;
      switch (i) {
        case 0:
          HashMap hashMap = new HashMap();
          // Empty strings fall back to the literal "null", so every key is present; currency falls
          // back to USD and network name to an empty string.
          hashMap.put("mediation", TextHelper.defaultIfEmpty(adRevenue.mediation, "null"));
          hashMap.put("report_from", TextHelper.defaultIfEmpty(adRevenue.sourcePage, "null"));
          hashMap.put("report_data_version", String.valueOf(1));
          hashMap.put("adunit_id", TextHelper.defaultIfEmpty(adRevenue.adUnit, "null"));
          // The same adUnit value fills both adunit_id and adunit_name.
          hashMap.put("adunit_name", TextHelper.defaultIfEmpty(adRevenue.adUnit, "null"));
          hashMap.put("adunit_format", adRevenue.adType);
          hashMap.put("currency", TextHelper.defaultIfEmpty(adRevenue.currency, "USD"));
          // Negative revenue is clamped to zero for both publisher_revenue and value, e.g. -0.002
          // is sent as 0.0.
          hashMap.put("publisher_revenue", Double.valueOf(Math.max(adRevenue.revenue, 0.0d)));
          hashMap.put("value", Double.valueOf(Math.max(adRevenue.revenue, 0.0d)));
          // Without a country code on the record, the device region from DeviceUtils is used.
          hashMap.put("country", TextHelper.defaultIfEmpty(adRevenue.countryCode, DeviceUtils.getRegionCode(context)));
          hashMap.put("precision", adRevenue.precision);
          hashMap.put("network_name", TextHelper.defaultIfEmpty(adRevenue.network, ""));
          hashMap.put("network_placement_id", TextHelper.defaultIfEmpty(adRevenue.placement, "null"));
          hashMap.put("scene", adRevenue.scene);
          hashMap.put("impression_id", TextHelper.defaultIfEmpty(adRevenue.impressionId, "null"));
          hashMap.put("velvotra_version", 10600);
          // Entries from the record's extra bundle are merged into the same map before it is sent.
          LocaleUtils.copyBundleToMap(adRevenue.extra, hashMap);
          EventTracker.getInstance().trackEvent("th_ad_impression", hashMap);
          break;
        case 1:
          SharedPreferences sharedPreferences = context.getSharedPreferences("ilrd_ad_config", 0);
          // A null preferences object reads as a zero sum.
          float f2 = sharedPreferences == null ? 0.0f : sharedPreferences.getFloat("ad_revenue_estimate_sum", 0.0f);
          SharedPreferences sharedPreferences2 = context.getSharedPreferences("ilrd_ad_config", 0);
          // Revenue is narrowed to float before adding, so the running sum has float precision;
          // e.g. stored 0.004 plus 0.003 gives about 0.007.
          float adRevenueEstimateSum = ((float) adRevenue.revenue) + f2;
          SharedPreferences.Editor edit = sharedPreferences2 == null ? null : sharedPreferences2.edit();
          if (edit != null) {
            edit.putFloat("ad_revenue_estimate_sum", adRevenueEstimateSum);
            // apply writes to disk later but updates the in-memory preferences at once, so the
            // reread just below sees the new sum.
            edit.apply();
          }
          SharedPreferences sharedPreferences3 = context.getSharedPreferences("ilrd_ad_config", 0);
          float f3 = sharedPreferences3 == null ? 0.0f : sharedPreferences3.getFloat("ad_revenue_estimate_sum", 0.0f);
          RemoteConfig instance = RemoteConfig.getInstance();
          // The threshold defaults to 0.01 when remote config has no value: a sum of 0.007 sends
          // nothing, while 0.012 sends an event with value 0.012 and the sum resets.
          double d = instance.getDouble(instance.buildGlobalKey("revenue_estimate_threshold"), 0.01d);
          // Fires when the sum reaches or passes the threshold; a sum exactly equal to it also
          // fires.
          if (!(f3 < d)) {
            EventTracker eventTracker = EventTracker.getInstance();
            HashMap hashMap2 = new HashMap();
            hashMap2.put("currency", TextHelper.defaultIfEmpty(adRevenue.currency, "USD"));
            hashMap2.put("value", Double.valueOf(f3));
            hashMap2.put("type", "ads");
            hashMap2.put("velvotra_version", 10600);
            eventTracker.trackEvent("th_revenue_estimate", hashMap2);
            SharedPreferences sharedPreferences4 = context.getSharedPreferences("ilrd_ad_config",0);
            SharedPreferences.Editor edit2 = sharedPreferences4 == null ? null : sharedPreferences4.edit();
            if (edit2 != null) {
              // Resetting to zero means each event reports only revenue gathered since the
              // previous one, not a lifetime total.
              edit2.putFloat("ad_revenue_estimate_sum", 0.0f);
              edit2.apply();
            }
            break;
          }
          break;
        case 2:
          PrefsStore prefsStore = AdRevenueStore.thRevenuePrefs;
          // Same accumulate-then-compare as type 1, but through the thRevenuePrefs store and with
          // its own threshold key, th_revenue_threshold.
          prefsStore.putFloat(context, "ad_revenue_sum", prefsStore.getFloat(context, "ad_revenue_sum", 0.0f) + ((float) adRevenue.revenue));
          float f4 = prefsStore.getFloat(context, "ad_revenue_sum", 0.0f);
          RemoteConfig instance2 = RemoteConfig.getInstance();
          double d2 = instance2.getDouble(instance2.buildGlobalKey("th_revenue_threshold"), 0.01d);
          if (!(f4 < d2)) {
            EventTracker eventTracker2 = EventTracker.getInstance();
            HashMap hashMap3 = new HashMap();
            hashMap3.put("currency", TextHelper.defaultIfEmpty(adRevenue.currency, "USD"));
            hashMap3.put("value", Double.valueOf(f4));
            hashMap3.put("type", "ads");
            hashMap3.put("velvotra_version", 10600);
            eventTracker2.trackEvent("th_revenue", hashMap3);
            prefsStore.putFloat(context, "ad_revenue_sum", 0.0f);
            // Both outcomes end by committing the store's editor synchronously, when the store
            // returns one.
            SharedPreferences.Editor editor = prefsStore.getEditor(context);
            if (editor != null) {
              editor.commit();
              break;
            }
          } else {
            SharedPreferences.Editor editor2 = prefsStore.getEditor(context);
            if (editor2 != null) {
              editor2.commit();
              break;
            }
          }
          break;
        case 3:
          // Type 3 mirrors type 1 on the ad_revenue_sum key with threshold key
          // total_ads_revenue_threshold; its event carries no type field.
          SharedPreferences sharedPreferences5 = context.getSharedPreferences("ilrd_ad_config", 0);
          float f5 = sharedPreferences5 == null ? 0.0f : sharedPreferences5.getFloat("ad_revenue_sum", 0.0f);
          SharedPreferences sharedPreferences6 = context.getSharedPreferences("ilrd_ad_config", 0);
          float adRevenueSum = ((float) adRevenue.revenue) + f5;
          SharedPreferences.Editor edit3 = sharedPreferences6 == null ? null : sharedPreferences6.edit();
          if (edit3 != null) {
            edit3.putFloat("ad_revenue_sum", adRevenueSum);
            edit3.apply();
          }
          SharedPreferences sharedPreferences7 = context.getSharedPreferences("ilrd_ad_config", 0);
          float f6 = sharedPreferences7 == null ? 0.0f : sharedPreferences7.getFloat("ad_revenue_sum", 0.0f);
          RemoteConfig instance3 = RemoteConfig.getInstance();
          double d3 = instance3.getDouble(instance3.buildGlobalKey("total_ads_revenue_threshold"), 0.01d);
          if (!(f6 < d3)) {
            EventTracker eventTracker3 = EventTracker.getInstance();
            HashMap hashMap4 = new HashMap();
            hashMap4.put("currency", TextHelper.defaultIfEmpty(adRevenue.currency, "USD"));
            hashMap4.put("value", Double.valueOf(f6));
            hashMap4.put("velvotra_version", 10600);
            eventTracker3.trackEvent("Total_Ads_Revenue_001", hashMap4);
            SharedPreferences sharedPreferences8 = context.getSharedPreferences("ilrd_ad_config", 0);
            SharedPreferences.Editor edit4 = sharedPreferences8 == null ? null : sharedPreferences8.edit();
            if (edit4 != null) {
              edit4.putFloat("ad_revenue_sum", 0.0f);
              edit4.apply();
              break;
            }
          } else {
            break;
          }
          break;
        default:
          // Records with zero or negative revenue are not forwarded to handlers.
          if (adRevenue.revenue <= 0.0d) {
            break;
          }
          // Iterating the copy-on-write list walks a snapshot, so handlers added or removed during
          // the loop cause no ConcurrentModificationException.
          for (TrackHandler handler : (CopyOnWriteArrayList<TrackHandler>) EventTracker.getInstance().userListeners) {
            handler.trackAdRevenue(adRevenue);
          }
          break;
      }
    }
  }
}
