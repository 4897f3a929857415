/*
 * Sends ad revenue, purchases and user properties to FirebaseAnalytics. trackAdRevenue and
 * trackPurchase build a HashMap of parameters and call sendEvent, which turns supported values
 * into a Bundle, cleans the event name and passes both to the analytics instance's zzh call.
 * initialize must run first, since it assigns the analytics field that sendEvent and
 * setUserProperties dereference. It ends by running the given flusher so that queued events are
 * sent.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import ads.model2.AdRevenue;
import app.core3.AppLogger;
import app.permission.ParamMap;
import app.remoteconfig.RemoteConfig;
import app.util.LocaleUtils;
import app.util.TextHelper;
import app.callback.ActivityCallbackFilter;
import app.util.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseTrackHandler
        extends BaseTrackHandler
{

    public static final AppLogger LOG = new AppLogger("FirebaseTrackHandler");

    public final Context context;

    public final ActivityCallbackFilter config;

    public FirebaseAnalytics analytics;

    public FirebaseTrackHandler(Context context, ActivityCallbackFilter config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void trackAdRevenue(AdRevenue adRevenue)
    {
        // The skip applies only when a config object was supplied and the remote-config flag is
        // true. In that case, ads whose mediation or network matches the two checked literals
        // (ignoring case) produce no ad_impression.
        if (null != config) {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            if (remoteConfig.getBoolean("app", "aro_firebase_linked_to_admob", false))
            {
                String mediation = adRevenue.mediation;
                if ("admob".equalsIgnoreCase(mediation) || "admob_native".equalsIgnoreCase(adRevenue.network)) {
                    LOG.debug("Firebase already link to admob and current ad is admob. Skip send ad_impression for admob mediation");
                    LOG.debug("Should not send ad revenue");
                    return;
                }
            }
        }
        // Unlike the Adjust handler, "max" is matched ignoring case here; other mediation values
        // pass through unchanged, null included.
        String mediation = "max".equalsIgnoreCase(adRevenue.mediation)
                ? "appLovin"
                : adRevenue.mediation;
        // Scene wins over ad unit. For example, scene "" with adUnit "B1" gives "B1", and both
        // empty gives null, which sendEvent then leaves out of the bundle.
        String adUnitName = !TextUtils.isEmpty(adRevenue.scene) ? adRevenue.scene
                : !TextUtils.isEmpty(adRevenue.adUnit) ? adRevenue.adUnit
                : null;
        ParamMap params = new ParamMap();
        params.put("ad_platform", mediation);
        params.put("ad_source", adRevenue.network);
        params.put("ad_format", adRevenue.adType);
        params.put("ad_unit_name", adUnitName);
        params.put("value", adRevenue.revenue);
        params.put("currency", TextHelper.defaultIfEmpty(adRevenue.currency, "USD"));
        LocaleUtils.copyBundleToMap(adRevenue.extra, params);
        String eventId = "ad_impression";
        // This is called directly rather than through trackOrQueue, so it is not buffered before
        // initialize.
        sendEvent(eventId, params);
    }

    @Override
    public void trackPurchase(IapRevenueData data)
    {
        ParamMap params = new ParamMap();
        params.put("currency", TextHelper.defaultIfEmpty(data.currency, "USD"));
        params.put("value", data.revenue);
        params.put("sku_id", TextHelper.defaultIfEmpty(data.skuId, "unknown"));
        params.put("iap_type", data.iapType);
        params.put("scene", data.scene);
        params.put("free_trial", data.isFreeTrial);
        params.put("discount_offer", data.isDiscountOffer);
        params.put("estimate_value", data.estimateRevenue);
        LocaleUtils.copyBundleToMap(data.extra, params);
        String eventId = "th_in_app_purchase";
        sendEvent(eventId, params);
        // The log dump starts with a newline only when there are at least two parameters, so a
        // single entry stays on the log line.
        StringBuilder dump = new StringBuilder();
        if (params.size() > 1) {
            dump.append("\n");
        }
        for (Object item : params.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            dump.append((String) entry.getKey());
            dump.append(" => ");
            dump.append(entry.getValue());
            dump.append("\n");
        }
        String message = "sendEvent, eventId: " + eventId + ", parameters: " + dump.toString();
        LOG.debug(message);
    }

    @Override
    public void setUserProperties(List list)
    {
        if (null != list && !list.isEmpty()) {
            for (int n = 0; n < list.size(); n++) {
                Pair property = (Pair)list.get(n);
                String key = (String)property.first;
                String value = (String)property.second;
                // A null value becomes an empty string; pairs with a null key are skipped
                // entirely.
                if (null == value) {
                    value = "";
                }
                if (null != key) {
                    FirebaseAnalytics analytics = this.analytics;
                    // Example: key "favorite-category-selected-x" (28 chars) becomes
                    // "favorite_category_select" once dashes turn to underscores and it is cut to
                    // 24 characters. Values are cut to 36.
                    if (key.contains("-")) {
                        key = key.replace("-", "_");
                    }
                    if (key != null) {
                        if (key.length() > 24) {
                            key = key.substring(0, 24);
                        }
                    }
                    if (value.length() > 36) {
                        value = value.substring(0, 36);
                    }
                    analytics.a.zzk(null, key, value, false);
                }
            }
        }
    }

    @Override
    public void setUserId(String id) {

    }

    @Override
    public void initialize(PendingEventsFlusher flusher) {
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(context.getApplicationContext());
        analytics = firebase;
        // The device id from DeviceUtils is passed to the instance right after it is obtained,
        // before the delayed bundle is posted and before the flush.
        firebase.a.zzo(DeviceUtils.getDeviceId(context));
        // Posted to the main thread 1200 ms after initialization: every consent type is granted.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Bundle consent = new Bundle();
            consent.putString("ad_storage", "granted");
            consent.putString("analytics_storage", "granted");
            consent.putString("ad_user_data", "granted");
            consent.putString("ad_personalization", "granted");
            firebase.a.zzr(consent);
        }, 1200L);
        // Runs synchronously on the calling thread; a type-0 flusher only posts the real drain to
        // the main thread.
        flusher.run();
    }

    @Override
    public void sendEvent(String eventName, HashMap parameters) {
        // Null parameters send a null bundle. Otherwise only Integer, Boolean, Float, Double, Long
        // and String values are copied, each keeping its own type, and null or other values are
        // left out.
        Bundle bundle = null;
        if (null != parameters) {
            bundle = new Bundle();
            for (java.util.Iterator it = parameters.entrySet().iterator(); it.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry)it.next();
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    bundle.putInt((String)entry.getKey(), ((Integer)value).intValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean((String)entry.getKey(), ((Boolean)value).booleanValue());
                } else if (value instanceof Float) {
                    bundle.putFloat((String)entry.getKey(), ((Float)value).floatValue());
                } else if (value instanceof Double) {
                    bundle.putDouble((String)entry.getKey(), ((Double)value).doubleValue());
                } else if (value instanceof Long) {
                    bundle.putLong((String)entry.getKey(), ((Long)value).longValue());
                } else if (value instanceof String) {
                    bundle.putString((String)entry.getKey(), (String)value);
                }
            }
        }
        FirebaseAnalytics analytics = this.analytics;
        // Dashes become underscores and names are cut to 40 characters, so a 45-character name
        // keeps its first 40. A null name is passed through as is.
        if (eventName != null) {
            if (eventName.contains("-")) {
                eventName = eventName.replace("-", "_");
            }
        }
        if (eventName != null && eventName.length() > 40) {
            eventName = eventName.substring(0, 40);
        }
        analytics.a.zzh(eventName, bundle);
    }

}
