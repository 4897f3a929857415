/*
 * Turns ad lifecycle callbacks into analytics events, and passes paid-revenue records on to the
 * revenue listeners held by the owning AdEvents. Each event method builds a fresh map and hands it
 * to the shared EventTracker. The map holds the mediation name from the owner's adConfig, the ad
 * format, the scene and a fixed version value. onRevenuePaid instead walks the owner's
 * AdRevenueReporter list in order, passing the owner's context to each listener. The owner's
 * adConfig, context and revenueReporter must be assigned before callbacks arrive, because these
 * methods read them without null checks.
 */
package ads.revenue;

import android.content.Context;

import ads.model2.AdRevenue;

import ads3.AdsEventListener;

import adunit.AdType;

import app.analytics.EventTracker;
import app.render.CallbackHolder;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdEventTracker implements AdsEventListener {
  public final AdEvents owner;

  @Override
  public void onAdLoaded(AdType adType, CallbackHolder callbackHolder) {
    EventTracker instance = EventTracker.getInstance();
    HashMap eventData = new HashMap<>();
    // Impression id and scene come from the holder's extra and target fields, cast to String, so
    // any other non-null type there throws ClassCastException.
    eventData.put("impression_id", (String) callbackHolder.extra);
    eventData.put("mediation", this.owner.adConfig.audienceNetworkManager.getName());
    eventData.put("scene", (String) callbackHolder.target);
    eventData.put("adunit_format", adType.getFormat());
    eventData.put("velvotra_version", 10600);
    instance.trackEvent("th_ad_close", eventData);
  }

  @Override
  public void onAdPaid(AdType adType, String str, String reason) {
    // No holder is passed on this path, so the event has no impression_id; the reason string goes
    // out exactly as received.
    HashMap eventData = new HashMap<>();
    eventData.put("mediation", this.owner.adConfig.audienceNetworkManager.getName());
    eventData.put("scene", str);
    eventData.put("adunit_format", adType.getFormat());
    eventData.put("reason", reason);
    eventData.put("velvotra_version", 10600);
    EventTracker.getInstance().trackEvent("th_ad_no_impression", eventData);
  }

  @Override
  public void onAdShown(AdType adType, CallbackHolder callbackHolder) {
    EventTracker instance = EventTracker.getInstance();
    HashMap eventData = new HashMap<>();
    eventData.put("impression_id", (String) callbackHolder.extra);
    eventData.put("mediation", this.owner.adConfig.audienceNetworkManager.getName());
    eventData.put("scene", (String) callbackHolder.target);
    eventData.put("adunit_format", adType.getFormat());
    eventData.put("velvotra_version", 10600);
    instance.trackEvent("th_ad_click", eventData);
  }

  @Override
  public void onRevenuePaid(AdRevenue adRevenue) {
    AdEvents adEvents = this.owner;
    Context context = adEvents.context;
    AdRevenueReporter adRevenueReporter = adEvents.revenueReporter;
    AdRevenueReporter.logger.debug("report, adRevenue: " + adRevenue);
    ArrayList reporters = adRevenueReporter.reporters;
    // Listeners run in list order, which AdRevenueReporter's constructor fixes; an exception from
    // one listener stops the ones after it.
    int size = reporters.size();
    for (int i = 0; i < size; i++) {
      ((AdRevenueListener) reporters.get(i)).report(context, adRevenue);
    }
  }

  @Override
  public void onAdFailedToShow(AdType adType, String scene) {
    EventTracker instance = EventTracker.getInstance();
    // Only the scene is known here, so like onAdPaid the map has no impression_id.
    HashMap eventData = new HashMap<>();
    eventData.put("mediation", this.owner.adConfig.audienceNetworkManager.getName());
    eventData.put("scene", scene);
    eventData.put("adunit_format", adType.getFormat());
    eventData.put("velvotra_version", 10600);
    instance.trackEvent("th_ad_enter_scene", eventData);
  }

  /**
   * Keeps a back reference rather than copies, so each callback sees the owner's fields as they
   * are at call time, including later reassignments.
   */
  public AdEventTracker(AdEvents adEvents) {
    this.owner = adEvents;
  }
}
