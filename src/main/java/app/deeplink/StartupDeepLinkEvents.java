/*
 * Reports startup deep-link flow events to the analytics tracker, at most once per distinct event
 * within a flow. setFlowId selects the current flow and reloads or resets the stored set of seen
 * fingerprints; recordEvent builds a fingerprint from the flow, link and event fields, drops
 * repeats, stores the seen set for the current flow, fills the parameters and, for a flow end,
 * notifies the manager instance. All state is static and the mutating methods lock the class;
 * until the manager sets prefs, seen events live only in memory.
 */
package app.deeplink;

import android.content.SharedPreferences;
import android.os.SystemClock;

import app.analytics.EventTracker;
import app.core3.AppLogger;
import app.holder2.TaggedHolder;
import app.params.EventParams;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public abstract class StartupDeepLinkEvents {
    public static final AppLogger logger = new AppLogger("StartupDeepLink");

    /**
     * Identifies this process run in every event, apart from the flow id that can persist across
     * runs.
     */
    public static final String runId = UUID.randomUUID().toString();

    /**
     * Base for the elapsed_ms parameter, taken when the class is initialized.
     */
    public static final long startElapsed = SystemClock.elapsedRealtime();

    /**
     * Fingerprints already reported in the current flow; cleared whenever the flow changes.
     */
    public static final HashSet<String> seenEvents = new HashSet<>();

    public static SharedPreferences prefs;

    public static String currentFlowId;

    /**
     * Grows by one per reported event in this process and is not reset when the flow changes.
     */
    public static long eventSeq;

    /**
     * Setting the same id, null included, does nothing, so the seen set survives repeated calls. A
     * new id clears the set; if the stored "flow" matches it, the stored "seen" set is reloaded so
     * a restarted process does not resend events, otherwise the id is stored and the old set
     * dropped.
     */
    public static synchronized void setFlowId(String newFlowId) {
        if (newFlowId == null ? currentFlowId == null : newFlowId.equals(currentFlowId)) {
            return;
        }
        currentFlowId = newFlowId;
        seenEvents.clear();
        if (prefs != null && newFlowId != null) {
            if (newFlowId.equals(prefs.getString("flow", null))) {
                seenEvents.addAll(prefs.getStringSet("seen", new HashSet<>()));
            } else {
                prefs.edit()
                        .putString("flow", newFlowId)
                        .remove("seen")
                        .apply();
            }
        }
    }

    /**
     * Wraps the current flow id with no link, entry or target, or returns null when no flow is
     * set.
     */
    public static synchronized TaggedHolder currentFlow() {
        return currentFlowId != null
                ? new TaggedHolder(7, currentFlowId, null, null, null)
                : null;
    }

    public static void logEvent(
            TaggedHolder flow,
            String stage,
            String result,
            String reason,
            String page,
            String actualDramaId,
            int number
    ) {
        recordEvent(flow, stage, result, reason, page, actualDramaId, number,
                new EventParams(25));
    }

    public static void endFlow(TaggedHolder flow, String result, String reason, String page) {
        if (flow == null) {
            return;
        }
        logEvent(flow, "flow_end", result, reason, page, null, 0);
    }

    public static synchronized void recordEvent(
            TaggedHolder input,
            String stage,
            String result,
            String reason,
            String page,
            String actualDramaId,
            int number,
            EventParams extra
    ) {
        // A null flow falls back to the current one; with neither, nothing is recorded.
        TaggedHolder flow = input != null ? input : currentFlow();
        if (flow == null) {
            return;
        }
        // First-frame and flow-end events are reported once per flow and link.
        String fingerprint = "target_first_frame".equals(stage) || "flow_end".equals(stage)
                ? String.join("|", (String) flow.slotA, String.valueOf((String) flow.slotB), stage)
                : String.join("|", (String) flow.slotA, String.valueOf((String) flow.slotB), stage,
                        result, reason, page, String.valueOf(actualDramaId), String.valueOf(number));
        // add returns false for a known fingerprint, so a repeat is dropped before any output.
        // Example: a second "flow_end" for the same flow and link with another result has the same
        // fingerprint and is dropped.
        if (!seenEvents.add(fingerprint)) {
            return;
        }
        // Only events of the current flow are stored, since the stored set belongs to the stored
        // "flow" id; events of another flow stay in memory only.
        if (prefs != null && ((String) flow.slotA).equals(currentFlowId)) {
            prefs.edit()
                    .putStringSet("seen", new HashSet<>(seenEvents))
                    .apply();
        }
        addFlowParams(extra, flow);
        // The event id is a name-based UUID of the fingerprint, so the same event gets the same id
        // in every run.
        extra.putString(
                "event_id",
                UUID.nameUUIDFromBytes(fingerprint.getBytes(StandardCharsets.UTF_8)).toString()
        );
        extra.putLong(++eventSeq, "event_seq");
        extra.putString("stage", stage);
        extra.putString("result", result);
        extra.putString("reason", reason);
        extra.putString("page", page);
        extra.putLong(SystemClock.elapsedRealtime() - startElapsed, "elapsed_ms");
        if (actualDramaId != null) {
            extra.putString("actual_drama_id", actualDramaId);
        }
        if (number > 0) {
            extra.putInt(number, "number");
        }
        // A flow end lets the manager mark its route finished; onFlowEnd ignores flows other than
        // its own.
        if ("flow_end".equals(stage)) {
            StartupDeepLinkManager current;
            synchronized (StartupDeepLinkManager.class) {
                current = StartupDeepLinkManager.instance;
            }
            if (current != null) {
                StartupDeepLinkManager manager;
                synchronized (StartupDeepLinkManager.class) {
                    manager = StartupDeepLinkManager.instance;
                }
                manager.onFlowEnd(flow);
            }
        }
        logger.debug("flow=" + flow.slotA
                + ", link=" + flow.slotB
                + ", entry=" + flow.slotC
                + ", stage=" + stage
                + ", result=" + result
                + ", reason=" + reason
                + ", page=" + page
                + ", target=" + flow.slotD
                + ", actual=" + actualDramaId);
        // All steps go out under one event name; stage and result tell them apart.
        EventTracker.getInstance().trackEvent("startup_deep_link_flow", (HashMap) extra.values);
    }

    /**
     * Adds the flow id and run id, plus link, entry type and target only when the flow carries
     * them; a null flow falls back to the current flow.
     */
    public static void addFlowParams(EventParams extra, TaggedHolder flow) {
        if (flow == null) {
            flow = currentFlow();
        }
        if (flow == null) {
            return;
        }
        extra.putString("flow_id", (String) flow.slotA);
        extra.putString("run_id", runId);
        if (flow.slotB != null) {
            extra.putString("link_id", (String) flow.slotB);
        }
        if (flow.slotC != null) {
            extra.putString("entry_type", (String) flow.slotC);
        }
        if (flow.slotD != null) {
            extra.putString("target_drama_id", (String) flow.slotD);
        }
    }
}
