/*
 * Parses an incoming link into DeepLinkData and reports the outcome as analytics events. Data is
 * built only for a hierarchical URI with host open.app and path /open_drama (both
 * case-insensitive) and a non-empty drama_id. Every other case, including a RuntimeException while
 * reading the URI, gives a reason string and a null return. After a successful parse it records
 * success and checks a shared set of seen keys, skipping the paid-flow and install events when the
 * key was already seen. Otherwise it bumps a persisted send counter and sends an install event
 * built from stored preferences and campaign parameters.
 */
package app.deeplink;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.params.EventParams;
import app.analytics.EventTracker;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.drama2.PaidDramaStore;
import app.holder2.TaggedHolder;

import com.zenvovia.common.DeepLinkIntents.DeepLinkData;

import java.util.HashMap;
import java.util.HashSet;

public abstract class DeepLinkHandler {
    public static final AppLogger LOG = new AppLogger("DeepLinkIntents");

    public static DeepLinkData parseDeepLink(String sourceName, Uri uri, TaggedHolder tracker, String navigationBlockReason) {
        // The received event is skipped for the "google_ddl" source, which is also the only source
        // whose events are labelled Application instead of LandingActivity.
        if (uri != null && !"google_ddl".equals(tracker.slotC)) {
            StartupDeepLinkEvents.logEvent(tracker, "uri_received", "received", "input_uri", "LandingActivity", null, 0);
        }

        DeepLinkResult parseResult;
        if (uri == null) {
            parseResult = new DeepLinkResult(null, "empty_uri");
        } else {
            try {
                if (!uri.isHierarchical()) {
                    parseResult = new DeepLinkResult(null, "opaque_uri");
                } else if (!"open.app".equalsIgnoreCase(uri.getHost())) {
                    parseResult = new DeepLinkResult(null, "unknown_host");
                } else if (!"/open_drama".equalsIgnoreCase(uri.getPath())) {
                    parseResult = new DeepLinkResult(null, "unknown_path");
                } else {
                    String dramaId = uri.getQueryParameter("drama_id");
                    // Strip the optional "drama_id_" prefix
                    if (dramaId != null && dramaId.startsWith("drama_id_")) {
                        // Removes the nine-character prefix, so drama_id_123 becomes 123; a bare
                        // prefix leaves an empty id, which fails below.
                        dramaId = dramaId.substring(9);
                    }
                    if (TextUtils.isEmpty(dramaId)) {
                        parseResult = new DeepLinkResult(null, "empty_drama_id");
                    } else {
                        DeepLinkData data = new DeepLinkData();
                        data.isDrama = true;
                        data.dramaId = dramaId;
                        data.paid = Boolean.parseBoolean(uri.getQueryParameter(""));
                        parseResult = new DeepLinkResult(data, null);
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from reading the URI becomes a failed parse instead of
                // propagating.
                parseResult = new DeepLinkResult(null, "uri_exception");
            }
        }

        DeepLinkData deepLink = (DeepLinkData) parseResult.data;
        // Every failure path returns here, so past this point uri is non-null and has passed all
        // checks.
        if (deepLink == null) {
            net.pubnative.lite.sdk.a_2.s(new StringBuilder("PaidDramaDeeplink parse failed, reason="), (String) parseResult.reason, LOG);
            StartupDeepLinkEvents.logEvent(tracker, "parse_result", "failed", (String) parseResult.reason,
                    "google_ddl".equals(tracker.slotC) ? "Application" : "LandingActivity",
                    null, 0);
            return null;
        }

        String source = (String) tracker.slotC;
        // The tracking info copies slotA, slotB and the source from the incoming tracker and adds
        // the drama id.
        deepLink.trackingInfo = new TaggedHolder(7, (String) tracker.slotA, (String) tracker.slotB, source, deepLink.dramaId);
        EventParams parseParams = new EventParams(25);
        parseParams.putBoolean("", deepLink.paid);
        StartupDeepLinkEvents.recordEvent(
                deepLink.trackingInfo,
                "parse_result",
                "success",
                "valid_target",
                "google_ddl".equals(source) ? "Application" : "LandingActivity",
                deepLink.dramaId,
                0,
                parseParams
        );

        // The remaining events are reported only once per link
        TaggedHolder trackingInfo = deepLink.trackingInfo;
        synchronized (StartupDeepLinkEvents.class) {
            HashSet<String> seenKeys = StartupDeepLinkEvents.seenEvents;
            // The key is slotA and slotB joined by |. When add returns false the key was already
            // seen, so the paid and install events below are not sent again.
            if (!seenKeys.add(trackingInfo.slotA + "|" + trackingInfo.slotB + "|legacy_parse")) {
                return deepLink;
            }
            // The set is persisted only for the current flow, as a copy, so later changes to the
            // live set don't alter what was written; commit writes synchronously while the lock is
            // held.
            if (StartupDeepLinkEvents.prefs != null && trackingInfo.slotA.equals(StartupDeepLinkEvents.currentFlowId)) {
                StartupDeepLinkEvents.prefs.edit().putStringSet("seen", new HashSet<>(seenKeys)).commit();
            }
        }

        if (deepLink.paid) {
            EventTracker paidTracker = EventTracker.getInstance();
            EventParams paidParams = new EventParams(25);
            StartupDeepLinkEvents.addFlowParams(paidParams, deepLink.trackingInfo);
            paidParams.putString("action", "deeplink_iap_received");
            paidParams.putString("drama_id", deepLink.dramaId);
            paidParams.putString("source", sourceName);
            paidTracker.trackEvent("paid_drama_flow", (HashMap) paidParams.values);
        }

        // uri is non-null here because a null uri never produces data.
        String campaignId = uri.getQueryParameter("campaign_id");
        String campaignGroupId = uri.getQueryParameter("campaign_group_id");
        Context context = AppContextHolder.context;
        SharedPreferences preferences = context.getSharedPreferences("framework_config", 0);
        long firstOpenTime = preferences == null ? 0L : preferences.getLong("first_open_time", 0L);
        // -1 marks that no first open time was stored.
        long firstOpenElapsed = firstOpenTime > 0L ? System.currentTimeMillis() - firstOpenTime : -1L;
        EventParams thDeepLinkInstallParams = new EventParams(25);
        StartupDeepLinkEvents.addFlowParams(thDeepLinkInstallParams, deepLink.trackingInfo);
        // Navigation fields are added only for this source; a null block reason means navigation
        // was allowed.
        if ("google_ddl".equals(tracker.slotC)) {
            thDeepLinkInstallParams.putBoolean("navigation_allowed", navigationBlockReason == null);
            thDeepLinkInstallParams.putString("skip_reason", navigationBlockReason == null ? "none" : navigationBlockReason);
        }
        EventTracker installTracker = EventTracker.getInstance();
        Context appContext = AppContextHolder.context;
        long sendCount;
        // The read, increment and write happen under one lock, so callers that also lock
        // PaidDramaStore.class never get the same count, and apply persists asynchronously. A
        // missing preference store gives a count of 1 on every call.
        synchronized (PaidDramaStore.class) {
            SharedPreferences countPrefs = appContext.getSharedPreferences("framework_config", 0);
            long previousCount = countPrefs == null ? 0L : countPrefs.getLong("deep_link_install_send_count", 0L);
            sendCount = previousCount + 1L;
            SharedPreferences editPrefs = appContext.getSharedPreferences("framework_config", 0);
            SharedPreferences.Editor editor = editPrefs == null ? null : editPrefs.edit();
            if (editor != null) {
                editor.putLong("deep_link_install_send_count", sendCount);
                editor.apply();
            }
        }
        thDeepLinkInstallParams.putLong(sendCount, "send_count");
        thDeepLinkInstallParams.putLong(firstOpenElapsed, "first_open_elapsed_ms");
        SharedPreferences mainUiPrefs = AppContextHolder.context.getSharedPreferences("framework_config", 0);
        thDeepLinkInstallParams.putBoolean("start_main_ui_called", mainUiPrefs != null && mainUiPrefs.getBoolean("landing_start_main_ui_called", false));
        thDeepLinkInstallParams.putString("source", sourceName);
        thDeepLinkInstallParams.putString("action", "open_feature");
        thDeepLinkInstallParams.putString("dramaId", deepLink.dramaId);
        // Empty or missing campaign parameters are reported as unknown.
        thDeepLinkInstallParams.putString("campaign_id", TextUtils.isEmpty(campaignId) ? "unknown" : campaignId);
        thDeepLinkInstallParams.putString("campaign_group_id", TextUtils.isEmpty(campaignGroupId) ? "unknown" : campaignGroupId);
        installTracker.trackEvent("th_deep_link_install", (HashMap) thDeepLinkInstallParams.values);
        return deepLink;
    }
}
