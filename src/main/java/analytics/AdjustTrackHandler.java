/*
 * Forwards ad revenue and in-app purchase data to the Adjust SDK. Ad revenue goes straight to
 * Adjust.trackAdRevenue. Purchases are flattened into a parameter map and passed through
 * sendEvent, which looks up a provider event id and attaches revenue only when a Double "value" is
 * present. User properties and the user id are accepted but ignored. initialize chains two
 * TaskDispatcher objects, registering the second as the completion listener on the
 * FirebaseAnalytics app-instance-id task, and it dereferences the inherited application field, so
 * that field must be set before it runs.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.model2.AdRevenue;
import app.core3.AppLogger;
import playback.TaskDispatcher;
import app.permission.ParamMap;
import app.util.LocaleUtils;
import app.util.TextHelper;
import events.EventMappings;
import tracking.EventRegistry;

import io.bidmachine.y1_2;

import java.util.HashMap;
import java.util.List;

public final class AdjustTrackHandler
        extends BaseTrackHandler
{
    
    public static final AppLogger LOG = new AppLogger("AdjustTrackHandler");
    
    /**
     * trackAdRevenue picks this source only when mediation equals "max" exactly (case-sensitive);
     * any other value, null included, selects ADJUST_MEDIATION_ADMOB.
     */
    private static final String ADJUST_MEDIATION_MAX = "applovin_max_sdk";
    
    private static final String ADJUST_MEDIATION_ADMOB = "admob_sdk";

    public final boolean enabled;

    public final String appToken;

    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    public final EventRegistry eventRegistry;

    public AdjustTrackHandler(boolean enabled, EventRegistry builder) {
        this.appToken = "YOUR_ADJUST_APP_TOKEN";
        this.enabled = enabled;
        this.eventRegistry = builder;
    }

    @Override
    public void trackAdRevenue(AdRevenue adRevenue) {
        AdjustAdRevenue ar = new AdjustAdRevenue("max".equals(adRevenue.mediation) ? ADJUST_MEDIATION_MAX : ADJUST_MEDIATION_ADMOB);
        // A null or empty currency falls back to USD.
        ar.setRevenue(adRevenue.revenue, TextUtils.isEmpty(adRevenue.currency) ? "USD" : adRevenue.currency);
        ar.setAdRevenueNetwork(adRevenue.network);
        ar.setAdRevenueUnit(adRevenue.adUnit);
        ar.setAdRevenuePlacement(adRevenue.placement);
        Adjust.trackAdRevenue(ar);
    }

    @Override
    public void trackPurchase(IapRevenueData data) {
        // The fixed keys go in first, then the extra bundle is handed to copyBundleToMap with the
        // same map. The value is stored as a boxed Double, which is what lets sendEvent attach it
        // as revenue.
        ParamMap map = new ParamMap();
        map.put("currency", TextHelper.defaultIfEmpty(data.currency, "USD"));
        map.put("value", data.revenue);
        map.put("product_id", TextHelper.defaultIfEmpty(data.skuId, "unknown"));
        map.put("iap_type", data.iapType);
        map.put("scene", data.scene);
        map.put("free_trial", data.isFreeTrial);
        map.put("discount_offer", data.isDiscountOffer);
        map.put("estimate_value", data.estimateRevenue);
        LocaleUtils.copyBundleToMap(data.extra, map);
        sendEvent("th_in_app_purchase", map);
    }

    @Override
    public void setUserProperties(List list) {
        
    }

    @Override
    public void setUserId(String id) {
        
    }

    @Override
    public void initialize(PendingEventsFlusher flusher) {
        LOG.debug("==> doInit");
        TaskDispatcher init = new TaskDispatcher(26, this, flusher);
        LOG.debug("==> getFirebaseUserId");
        FirebaseAnalytics.getInstance(application).getAppInstanceId().addOnCompleteListener(
                new TaskDispatcher(27, this, init));
        application.registerActivityLifecycleCallbacks(new y1_2(1));
    }

    @Override
    public void sendEvent(String eventName, HashMap parameters) {
        // Names whose lookup in the mapping for 2 is null or empty are logged and dropped, so a
        // name absent from the mapping never reaches Adjust.
        String eventId = EventMappings.getProviderEvents(2).get(eventName);
        if (TextUtils.isEmpty(eventId)) {
            net.pubnative.lite.sdk.a_2.q("No need to send this event, eventId: ", eventName, LOG);
            return;
        }
        AdjustEvent event = new AdjustEvent(eventId);
        Double value = null;
        if (null != parameters && parameters.containsKey("value")) {
            Object rawValue = parameters.get("value");
            // Only a Double counts: a Float or Integer "value" leaves the event without revenue.
            if (rawValue instanceof Double) {
                value = (Double) rawValue;
            }
        }
        if (null != value) {
            String currency = null;
            if (null != parameters && parameters.containsKey("currency")) {
                Object rawCurrency = parameters.get("currency");
                if (rawCurrency instanceof String) {
                    currency = (String) rawCurrency;
                }
            }
            // Example: value 4.99 with currency "" or a non-String currency records 4.99 USD.
            event.setRevenue(value.doubleValue(), TextUtils.isEmpty(currency) ? "USD" : currency);
        }
        LOG.debug("Send event, eventId: " + eventName);
        Adjust.trackEvent(event);
    }
}
