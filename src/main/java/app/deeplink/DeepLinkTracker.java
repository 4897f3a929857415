/*
 * Records startup deep-link stages as deduplicated analytics events and keeps per-flow state in
 * static fields. setFlowId picks the current flow and restores or resets the set of event keys
 * already sent. logStageWithParams builds a key from the stage fields, drops repeats, adds flow
 * parameters through addFlowParams and forwards the result to EventTracker once a sink is
 * installed. prefs and eventSink start null and are assigned from outside; until then nothing is
 * persisted or delivered. The methods that change state are static synchronized and share the
 * class lock.
 */
package app.deeplink;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.browser.customtabs.y_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2;

import app.analytics.EventTracker;
import attribution.AttributionRoute;
import app.attribution.MapConverter;
import app.bridge.MultiBridge;
import app.core.TaggedHolder;
import data.AdEventData;
import app.naming.SinkKeyFactory;
import app.threading.EventSplitter;
import app.core3.AppLogger;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public abstract class DeepLinkTracker {
    /**
     * Keys of the events already emitted for the current flow; cleared when the flow changes and
     * mirrored into prefs under "seen".
     */
    public static final HashSet<String> seenEventKeys = new HashSet<>();
    public static SharedPreferences prefs = null;
    public static MultiBridge eventSink = null;
    public static a0_2 sinkKeys = new SinkKeyFactory(1).create();
    public static final AppLogger logger = new AppLogger("StartupDeepLink");
    /**
     * Captured when the class is initialised, so elapsed_ms is measured from then and not from
     * process start.
     */
    public static final long startElapsedMs = SystemClock.elapsedRealtime();
    /**
     * New for each process; appending it to a key limits deduplication to a single run.
     */
    public static final String runId = UUID.randomUUID().toString();
    public static String flowId;
    /**
     * Counts only events that pass deduplication, so the first event of each run gets 1.
     */
    public static long eventSequence;
    public static String comparisonInstallId;

    public static void logStage(AttributionRoute attributionRoute, String str, String str2, String str3, String str4, String str5, int i) {
        logStageWithParams(attributionRoute, str, str2, str3, str4, str5, i, new y_2(4));
    }

    /**
     * Forwards to eventSink when one is set; any runtime exception is logged by class name and not
     * rethrown.
     */
    public static void deliverTargetToSink(AdEventData adEventData, String str, String str2, String str3, String str4) {
        try {
            MultiBridge eventSink = DeepLinkTracker.eventSink;
            if (eventSink != null) {
                eventSink.handleLegacyDeepLink(adEventData, str, str2, str3, str4);
            }
        } catch (RuntimeException e) {
            String str5 = "Parsed target sink failed: " + e.getClass().getSimpleName();
            logger.error(str5, null);
        }
    }

    public static synchronized void setFlowId(String newFlowId) {
        // Equal values, including both null, change nothing, so the seen set survives repeated
        // calls with the same flow.
        if (newFlowId == null ? flowId == null : newFlowId.equals(flowId)) {
            return;
        }
        flowId = newFlowId;
        seenEventKeys.clear();
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null && newFlowId != null) {
            // The same flow as the stored one means a restart, so earlier keys are reloaded and
            // those events are not sent again. A different flow overwrites the stored flow and
            // drops the old seen set.
            if (newFlowId.equals(sharedPreferences.getString("flow", null))) {
                seenEventKeys.addAll(prefs.getStringSet("seen", new HashSet()));
            } else {
                prefs.edit().putString("flow", newFlowId).remove("seen").apply();
            }
        }
    }

    public static synchronized void regenerateComparisonInstallId() {
        comparisonInstallId = UUID.randomUUID().toString();
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            // commit writes synchronously, unlike the apply calls elsewhere, so the id is on disk
            // before this method returns.
            sharedPreferences.edit().putString("comparison_install_id", comparisonInstallId).commit();
        }
    }

    public static synchronized void persistAdoptedEntry(AttributionRoute route) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            // The keys include the flow id, so each flow keeps its own adopted entry and link;
            // addFlowParams reads them back.
            sharedPreferences.edit().putString("adopted_entry_" + route.flowId, route.entryType).putString("adopted_link_" + route.flowId, route.linkId).commit();
        }
    }

    public static synchronized void logStageWithParams(AttributionRoute route, String step, String status, String reason, String page, String targetKey, int count, y_2 params) {
        AttributionRoute routeValue;
        String eventKey;
        // Without an explicit route the current flow is used; with no current flow at all, the
        // event is dropped.
        if (route != null) {
            routeValue = route;
        } else {
            routeValue = currentEntryFromFlowId();
        }
        if (routeValue == null) {
            return;
        }
        // These two steps are keyed only by flow, link and step, so each is emitted once per flow
        // and link whatever its result. For example flow "f1" with no link and step "flow_end"
        // gives "f1|null|flow_end".
        if ("target_first_frame".equals(step) || "flow_end".equals(step)) {
            eventKey = String.join("|", routeValue.flowId, String.valueOf(routeValue.linkId), step);
        } else {
            eventKey = String.join("|", routeValue.flowId, String.valueOf(routeValue.linkId), step, status, reason, page, String.valueOf(targetKey), String.valueOf(count));
        }
        // The steps below add step-specific values to the key so that separate attempts or
        // sessions are not merged into one event.
        if ("source_comparison".equals(step)) {
            eventKey = eventKey + "|" + ((HashMap) params.c).get("ddl_link_id") + "|" + ((HashMap) params.c).get("attribution_link_id");
        }
        if ("attribution_identifiers".equals(step)) {
            eventKey = eventKey + "|" + ((HashMap) params.c).get("attempt_id");
        }
        if ("startup_checkpoint".equals(step)) {
            HashMap values = (HashMap) params.c;
            eventKey = eventKey + "|" + values.get("session_id") + "|" + values.get("owner_id") + "|" + values.get("phase") + "|" + values.get("generation") + "|" + values.get("guard");
        }
        // Adding runId means these steps are deduplicated only within one run and can repeat after
        // a restart, even though the seen set is persisted.
        if ("attribution_retry".equals(step)) {
            eventKey = eventKey + "|" + runId + "|" + ((HashMap) params.c).get("session_id");
        }
        if ("attribution_source".equals(step)) {
            eventKey = eventKey + "|" + runId;
        }
        // add returns false for a key that is already present, which ends the call before any side
        // effect.
        if (!seenEventKeys.add(eventKey)) {
            return;
        }
        // The seen set is persisted only for the current flow; keys logged for another flow stay
        // in memory until the next setFlowId clears them.
        if (prefs != null && routeValue.flowId.equals(flowId)) {
            prefs.edit().putStringSet("seen", new HashSet(seenEventKeys)).apply();
        }
        addFlowParams(params, routeValue);
        // A name-based UUID of the key, so the same key always gives the same event id, across
        // runs too.
        String eventId = UUID.nameUUIDFromBytes(eventKey.getBytes(StandardCharsets.UTF_8)).toString();
        long sequence = eventSequence + 1;
        eventSequence = sequence;
        params.p("event_id", eventId);
        params.m(sequence, "event_seq");
        params.p("stage", step);
        params.p("result", status);
        params.p("reason", reason);
        params.p("page", page);
        params.m(SystemClock.elapsedRealtime() - startElapsedMs, "elapsed_ms");
        if (targetKey != null) {
            params.p((String) sinkKeys.e, targetKey);
        }
        // Zero or negative counts are left out of the parameters.
        if (count > 0) {
            params.k(count, "number");
        }
        AppLogger logger2 = logger;
        String message = "flow=" + routeValue.flowId + ", link=" + routeValue.linkId + ", entry=" + routeValue.entryType + ", stage=" + step + ", result=" + status + ", reason=" + reason + ", page=" + page + ", target=" + routeValue.target + ", actual=" + targetKey;
        logger2.debug(message);
        try {
            if (eventSink != null) {
                HashMap values = (HashMap) params.c;
                a0_2 keys = sinkKeys;
                // The parameters are split into one flow map and a list of detail maps; each send
                // has its own try block, so one failure does not stop the rest.
                TaggedHolder split = EventSplitter.split(values, step, (String) keys.d, (String) keys.e);
                try {
                    MultiBridge sink = eventSink;
                    Map flowValues = (Map) split.primary;
                    Object delegate = sink.delegate;
                    LinkedHashMap map = MapConverter.toLinkedHashMap(flowValues);
                    // Delivery always goes to the EventTracker singleton; eventSink only decides
                    // whether sending happens at all.
                    EventTracker.getInstance().trackEvent("startup_deep_link_flow", map);
                } catch (RuntimeException e) {
                    logger.error("Flow sink failed: " + e.getClass().getSimpleName(), null);
                }
                for (Map map : (List<Map>) split.secondary) {
                    try {
                        eventSink.getClass();
                        EventTracker.getInstance().trackEvent("startup_deep_link_detail", MapConverter.toLinkedHashMap(map));
                    } catch (RuntimeException e2) {
                        logger.error("Detail sink failed: " + e2.getClass().getSimpleName(), null);
                    }
                }
            }
        } catch (RuntimeException e) {
            logger.error("Flow event delivery failed: " + e.getClass().getSimpleName(), null);
        }
    }

    /**
     * Returns "missing" for null or empty input. Control and format characters are each replaced
     * by one underscore, and output stops before it would pass 100 UTF-16 units, never splitting a
     * surrogate pair. Example: "Ab\tC" with toLowerCase true gives "ab_c".
     */
    public static String sanitizeValue(String source, boolean toLowerCase) {
        if (TextUtils.isEmpty(source)) {
            return "missing";
        }
        if (toLowerCase) {
            source = source.toLowerCase(Locale.ROOT);
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            int charCount = Character.charCount(codePoint);
            if (builder.length() + charCount > 100) {
                break;
            }
            // control and format characters become underscores
            if (Character.isISOControl(codePoint) || Character.getType(codePoint) == 16) {
                builder.append('_');
            } else {
                builder.appendCodePoint(codePoint);
            }
            i += charCount;
        }
        return builder.toString();
    }

    /**
     * The route carries only the flow id; link, entry type and target stay null.
     */
    public static synchronized AttributionRoute currentEntryFromFlowId() {
        String flowId = DeepLinkTracker.flowId;
        return flowId != null ? new AttributionRoute(flowId, null, null, null) : null;
    }

    public static void addFlowParams(y_2 params, AttributionRoute route) {
        String string;
        if (route == null) {
            route = currentEntryFromFlowId();
        }
        // comparison_id is added even when there is no route, as long as an id has been generated.
        String comparisonId = comparisonInstallId;
        if (comparisonId != null) {
            params.p("comparison_id", comparisonId);
        }
        if (route == null) {
            return;
        }
        String flowId2 = route.flowId;
        SharedPreferences sharedPreferences2 = prefs;
        // With no prefs, or no stored value for this flow, the type reports "none"; the adopted
        // link id is added only when one is stored.
        params.p("adopted_entry_type", sharedPreferences2 == null ? "none" : sharedPreferences2.getString("adopted_entry_" + flowId2, "none"));
        SharedPreferences sharedPreferences3 = prefs;
        if (sharedPreferences3 == null) {
            string = null;
        } else {
            string = sharedPreferences3.getString("adopted_link_" + flowId2, null);
        }
        if (string != null) {
            params.p("adopted_link_id", string);
        }
        params.p("flow_id", flowId2);
        params.p("run_id", runId);
        String linkId = route.linkId;
        if (linkId != null) {
            params.p("link_id", linkId);
        }
        String entryType = route.entryType;
        if (entryType != null) {
            params.p("entry_type", entryType);
        }
        String target = route.target;
        if (target != null) {
            params.p((String) sinkKeys.d, target);
        }
    }
}
