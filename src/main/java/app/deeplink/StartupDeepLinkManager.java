/*
 * Coordinates the startup deep-link route: the constructor restores persisted session flags and
 * any unconsumed target, start watches the deferred deep-link cache, and each received link is
 * skipped, held until both startup inputs are read, put behind a confirmation prompt or accepted
 * as the pending target. DeepLinkState supplies the skip and block reasons, StartupDeepLinkEvents
 * records each decision under the current flow, and persistState writes the flags back to
 * "startup_deep_link_state" after most changes so a restarted process resumes or ends the flow.
 * start must run for the cache to be read; onInputRead, onMainVisibilityChanged and the navigation
 * callbacks then drive routing.
 */
package app.deeplink;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import ads3.AdsManager;
import ads3.ListenerRegistry;
import app.holder2.TaggedHolder;
import app.params.EventParams;
import app.task2.TaskRunner;

import com.zenvovia.common.DeepLinkIntents.DeepLinkData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class StartupDeepLinkManager {

    /**
     * The process-wide manager, created lazily by getInstance; StartupDeepLinkEvents reads it
     * under the class lock to report flow ends.
     */
    public static StartupDeepLinkManager instance;

    public final Context appContext;

    public final SharedPreferences prefs;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final DeepLinkState state = new DeepLinkState();

    public final String sessionId = UUID.randomUUID().toString();

    /**
     * Posted to the main thread, each wrapped with this manager, every time drainRunnables runs.
     */
    public final HashSet<Runnable> pendingMainRunnables = new HashSet<>();

    /**
     * Run directly on the calling thread by drainRunnables, before the posted ones.
     */
    public final HashSet<Runnable> immediateRunnables = new HashSet<>();

    /**
     * hasPendingCallbacks reports true while this set is non-empty.
     */
    public final HashSet<Object> callbackGates = new HashSet<>();

    /**
     * Link ids that tryNavigate refuses as already attempted; restored from and saved to
     * "attempted_links".
     */
    public final HashSet<String> attemptedLinks = new HashSet<>();

    /**
     * Fingerprints of cached deferred links already handled, restored from
     * "processed_ddl_fingerprints" so the same cache value is ignored across runs.
     */
    public final HashSet<String> processedFingerprints = new HashSet<>();

    /**
     * Any entry here makes hasBlockingWork true.
     */
    public final HashSet<Object> activeBlockers = new HashSet<>();

    /**
     * The prompt awaiting user confirmation for a deferred link; a newer link replaces it and
     * dismissPrompt clears it.
     */
    public PromptHolder pendingPrompt;

    /**
     * The target accepted or restored; getActiveTarget hides it once attempted or consumed.
     */
    public DeepLinkData pendingDeepLink;

    public String flowId;

    /**
     * Raw deferred link, held with pendingFingerprint and pendingFlow until processPendingUri can
     * decide on it.
     */
    public String pendingUri;

    public String pendingFingerprint;

    public boolean hasPendingRoute;

    public boolean started;

    public boolean cacheChecked;

    /**
     * Grows by one per prompt so each PromptHolder in the session carries its own id.
     */
    public long promptId;

    public TaggedHolder pendingFlow;

    public TaggedHolder lastFlow;

    /**
     * Set in start; readCachedDeepLink returns before touching it when start has not run.
     */
    public SharedPreferences deferredPrefs;

    private SharedPreferences.OnSharedPreferenceChangeListener deferredPrefsListener;

    public MainThreadAdDispatcher deferredListener;

    /** The startup inputs read so far: the install referrer and the Facebook deferred link. */
    public final HashSet<String> readInputs = new HashSet<>();

    /**
     * Order matters: the diagnostics preferences and flow id are set before any event is logged,
     * so restart events land in the stored flow and its seen set; then flags are restored, an
     * interrupted prompt or flow is ended, and the stored target is kept only if the session may
     * still route it.
     */
    public StartupDeepLinkManager(Context context) {
        this.appContext = context.getApplicationContext();
        prefs = this.appContext.getSharedPreferences("startup_deep_link_state", 0);
        Set<String> empty = Collections.emptySet();
        attemptedLinks.addAll(prefs.getStringSet("attempted_links", empty));
        processedFingerprints.addAll(prefs.getStringSet("processed_ddl_fingerprints", empty));
        synchronized (StartupDeepLinkEvents.class) {
            if (StartupDeepLinkEvents.prefs == null) {
                StartupDeepLinkEvents.prefs = this.appContext.getApplicationContext()
                        .getSharedPreferences("startup_deep_link_diagnostics", 0);
            }
        }
        StartupDeepLinkEvents.setFlowId(flowId = prefs.getString("flow", null));
        state.sessionActive = prefs.getBoolean("first_active", false);
        // Inputs are not restored; onInputRead must report both inputs again in each process.
        state.inputsReady = false;
        state.mainSeen = prefs.getBoolean("main_seen", false);
        state.userNavigated = prefs.getBoolean("user_navigated", false);
        state.consumed = prefs.getBoolean("consumed", false);
        state.attempted = prefs.getBoolean("attempted", false);
        state.entry = prefs.getString("entry", null);
        // A prompt that was still open when the process died ends its flow and the session.
        if (prefs.getBoolean("prompt_session_only", false)) {
            String promptFlow = prefs.getString("prompt_flow", null);
            if (promptFlow != null) {
                StartupDeepLinkEvents.logEvent(new TaggedHolder(7, promptFlow, prefs.getString("prompt_link", null),
                                "google_ddl", prefs.getString("prompt_target", null)), "flow_end", "interrupted",
                        "process_restarted", "Application", null, 0);
            }
            state.sessionActive = false;
            prefs.edit()
                    .putBoolean("finished", true)
                    .remove("prompt_flow")
                    .remove("prompt_link")
                    .remove("prompt_target")
                    .commit();
        }
        // Read after the prompt check, so a session ended there counts as inactive here.
        boolean sessionActive = isSessionActive();
        // A flow that reached main or an attempt, is not marked finished and whose session can no
        // longer route was cut off by the process death, so it is ended as interrupted.
        if (flowId != null && !prefs.getBoolean("finished", false) && !sessionActive
                && (state.mainSeen || state.attempted)) {
            StartupDeepLinkEvents.logEvent(new TaggedHolder(7, flowId, prefs.getString("link", null),
                            prefs.getString("entry", null), prefs.getString("target", null)), "flow_end",
                    "interrupted", "process_restarted", "Application", null, 0);
        }
        // The restored entry is dropped when the session is inactive after main was seen or with a
        // deferred entry, or when any attempt, consumption, navigation or finish is recorded;
        // otherwise the stored target is rebuilt as a restored DeepLinkData.
        if (!sessionActive && (state.mainSeen || "google_ddl".equals(state.entry))
                || (state.attempted || state.consumed || state.userNavigated
                || prefs.getBoolean("finished", false))) {
            state.entry = null;
        } else {
            // Restore the persisted target that has not been consumed yet.
            String target = prefs.getString("target", null);
            if (target != null) {
                DeepLinkData restored = new DeepLinkData();
                pendingDeepLink = restored;
                restored.restored = true;
                restored.dramaId = target;
                restored.paid = prefs.getBoolean("iap", false);
                pendingDeepLink.trackingInfo = new TaggedHolder(7, flowId, prefs.getString("link", null),
                        prefs.getString("entry", null), prefs.getString("target", null));
                if (prefs.getBoolean("ad_free_route", false)) {
                    // adFreeTarget holds a link id (trackingInfo.slotB), matching how tryNavigate sets
                    // it.
                    state.adFreeTarget = (String) pendingDeepLink.trackingInfo.slotB;
                }
            }
        }
        // Main is never resumed at construction; persistState then writes the cleaned-up flags
        // back.
        state.mainResumed = false;
        persistState();
    }

    /**
     * Synchronized so concurrent first calls build a single manager; the context of later calls is
     * ignored.
     */
    public static synchronized StartupDeepLinkManager getInstance(Context context) {
        if (instance == null) {
            instance = new StartupDeepLinkManager(context);
        }
        return instance;
    }

    /**
     * A first run begins the startup session that the manager restores as "first_active". Called
     * from the application's start, before any manager exists.
     */
    public static void markFirstRun(Context context) {
        context.getSharedPreferences("startup_deep_link_state", 0).edit().putBoolean("first_active", true).commit();
    }

    /**
     * A startup input ("install_referrer", "facebook_deferred_link") has been read. On the main
     * thread, once both have, DDL routing no longer waits as "inputs_pending" and a link held
     * meanwhile is routed.
     */
    public static void onInputRead(Context context, String input) {
        // Posted so readInputs and routing are touched from the main thread. A repeated input
        // makes add return false, so only the call that brings the set to two sets inputsReady and
        // retries the held link.
        new Handler(Looper.getMainLooper()).post(() -> {
            StartupDeepLinkManager manager = getInstance(context);
            if (manager.readInputs.add(input) && manager.readInputs.size() == 2) {
                manager.state.inputsReady = true;
                manager.processPendingUri();
            }
        });
    }

    public void onMainVisibilityChanged(boolean visible) {
        // Leaving main with an open prompt abandons the route first.
        if (!visible && pendingPrompt != null) {
            abandonRoute("main_left");
        }
        // Leaving main after it was seen, once the session can no longer route, resets the route
        // flags and starts a new flow id, so later events go to a fresh flow.
        if (!visible && state.mainSeen && !isSessionActive()) {
            state.sessionActive = false;
            state.adFreeTarget = null;
            state.mainSeen = false;
            state.entry = null;
            state.attempted = false;
            state.consumed = false;
            pendingDeepLink = null;
            StartupDeepLinkEvents.setFlowId(flowId = UUID.randomUUID().toString());
        }
        // Creates a flow id if none was stored yet.
        ensureFlowId();
        state.mainResumed = true;
        // Inputs stay ready once both startup inputs have been read.
        state.inputsReady = readInputs.size() == 2;
    }

    /**
     * The in-memory flags are combined with the stored "finished" flag, which onFlowEnd sets, so a
     * finished flow ends the session even while sessionActive is still true.
     */
    public boolean isSessionActive() {
        return (state.sessionActive
                && !state.userNavigated
                && !state.attempted
                && !state.consumed)
                && !prefs.getBoolean("finished", false);
    }

    public DeepLinkData getActiveTarget() {
        return (state.attempted || state.consumed) ? null : pendingDeepLink;
    }

    /**
     * Returns at once before start, since deferredPrefs is set only there. A snapshot read logs
     * whether the cache holds a value, and an empty value stops here; otherwise the fingerprint is
     * checked against processed fingerprints, then against the last one stored in
     * "ddl_fingerprint", before the value becomes the pending link.
     */
    public void readCachedDeepLink(boolean fromSnapshot) {
        if (!started) {
            return;
        }
        try {
            String raw = deferredPrefs.getString("deeplink", null);
            long timestamp = deferredPrefs.getLong("timestamp", 0L);
            boolean hasCacheValue = raw != null && !raw.isEmpty();
            if (fromSnapshot) {
                StartupDeepLinkEvents.logEvent(null, "ddl_snapshot",
                        hasCacheValue ? "value_present" : "no_value", "cache_read", "Application", null, 0);
            }
            if (raw == null || raw.isEmpty()) {
                return;
            }
            cacheChecked = true;
            // The same cached link with the same timestamp yields the same fingerprint.
            String fingerprint = UUID.nameUUIDFromBytes(
                    (raw + "|" + timestamp).getBytes(StandardCharsets.UTF_8)).toString();
            // Handled in this or an earlier run: logged as a duplicate under the flow and link
            // stored for this fingerprint, falling back to the current flow id.
            if (processedFingerprints.contains(fingerprint)) {
                TaggedHolder flow = new TaggedHolder(
                        7,
                        prefs.getString("ddl_flow_" + fingerprint, flowId),
                        prefs.getString("ddl_link_" + fingerprint, null),
                        "google_ddl",
                        null
                );
                StartupDeepLinkEvents.logEvent(flow, "route_decision", "duplicate_ignored",
                        "cache_or_callback_repeat", "Application", null, 0);
                return;
            }
            boolean previousProcessed = fingerprint.equals(prefs.getString("ddl_fingerprint", null));
            // The same fingerprint as the last received link is a repeat if it was processed or is
            // still pending; a processed one is also added to the processed set with the stored
            // link, so the first check catches it next time.
            if (previousProcessed
                    && (prefs.getBoolean("ddl_processed", false)
                    || pendingUri != null)) {
                if (prefs.getBoolean("ddl_processed", false)) {
                    String currentFlow = flowId;
                    String oldLink = prefs.getString("ddl_link", null);
                    processedFingerprints.add(fingerprint);
                    prefs.edit()
                            .putBoolean("ddl_processed", true)
                            .putStringSet("processed_ddl_fingerprints", new HashSet<>(processedFingerprints))
                            .putString("ddl_flow_" + fingerprint, currentFlow)
                            .putString("ddl_link_" + fingerprint, oldLink)
                            .commit();
                }
                StartupDeepLinkEvents.logEvent(lastFlow, "route_decision", "duplicate_ignored",
                        "cache_or_callback_repeat", "Application", null, 0);
                return;
            }
            // From here the value is new, or was received before but neither processed nor
            // pending, as after a restart; then the stored link id is reused so its events stay
            // under the same link.
            pendingUri = raw;
            pendingFingerprint = fingerprint;
            String persistedLink = null;
            if (previousProcessed) {
                persistedLink = prefs.getString("ddl_link", null);
            }
            pendingFlow = persistedLink == null
                    ? newFlow("google_ddl")
                    : new TaggedHolder(7, flowId, persistedLink, "google_ddl", null);
            // ddl_processed false marks the link received but undecided until
            // markFingerprintProcessed sets it.
            prefs.edit()
                    .putString("ddl_fingerprint", fingerprint)
                    .putString("ddl_link", (String) pendingFlow.slotB)
                    .putBoolean("ddl_processed", false)
                    .commit();
            lastFlow = pendingFlow;
            EventParams extra = new EventParams(25);
            extra.putLong(System.currentTimeMillis(), "received_at_ms");
            extra.putString("received_via", fromSnapshot ? "cache" : "listener");
            StartupDeepLinkEvents.recordEvent(lastFlow, "uri_received", "received",
                    "firebase_result", "Application", null, 0, extra);
            // May hold the link again while the startup inputs are unread; pendingUri then stays
            // set.
            processPendingUri();
        } catch (RuntimeException e) {
            // A runtime failure while reading the cache is reported as an event instead of
            // reaching the caller.
            EventParams extra = new EventParams(25);
            extra.putString("error_type", e.getClass().getSimpleName());
            StartupDeepLinkEvents.recordEvent(null, "ddl_snapshot", "failed", "cache_read_exception",
                    "Application", null, 0, extra);
        }
    }

    /**
     * Once home playback was observed, the stricter block reason applies; before that, the skip
     * reason for a deferred link. Only "inputs_pending" keeps the link held; every other outcome
     * clears the pending fields first, so each link is decided once.
     */
    public void processPendingUri() {
        if (pendingUri == null) {
            return;
        }
        String reason = (state.homePlaybackObserved
                ? state.getBlockReason()
                : state.getSkipReason("google_ddl"));
        if ("inputs_pending".equals(reason)) {
            StartupDeepLinkEvents.logEvent(pendingFlow, "route_decision", "deferred", reason,
                    "Application", null, 0);
            return;
        }
        String uri = pendingUri;
        TaggedHolder flow = pendingFlow;
        String fingerprint = pendingFingerprint;
        pendingUri = null;
        pendingFlow = null;
        pendingFingerprint = null;
        DeepLinkData deepLink = null;
        try {
            // A parse failure leaves deepLink null and is logged; with no reason the link is then
            // only marked processed.
            deepLink = DeepLinkHandler.parseDeepLink("google_ads", Uri.parse(uri), flow, reason);
        } catch (RuntimeException ignored) {
            StartupDeepLinkEvents.logEvent(flow, "parse_result", "failed", "uri_exception",
                    "Application", null, 0);
        }
        // A skipped link is still marked processed so the same cache value is ignored later; the
        // event uses the parsed link's flow when parsing succeeded.
        if (reason != null) {
            TaggedHolder routeFlow = deepLink == null ? flow : deepLink.trackingInfo;
            StartupDeepLinkEvents.logEvent(routeFlow, "route_decision", "skipped", reason,
                    "Application", null, 0);
            markFingerprintProcessed(fingerprint, flow);
            return;
        }
        if (deepLink != null) {
            // The block reason is null only when home playback was observed and nothing else
            // blocks; then the link waits behind a prompt. In every other case it is offered to
            // tryNavigate with its link id as the ad-free target.
            reason = state.getBlockReason();
            if (reason == null) {
                PromptHolder previous = pendingPrompt;
                promptId++;
                pendingPrompt = new PromptHolder(sessionId, promptId, deepLink);
                // Committed at once so a process death with the prompt open ends the flow and
                // session at the next construction.
                prefs.edit()
                        .putBoolean("prompt_session_only", true)
                        .putString("prompt_flow", (String) deepLink.trackingInfo.slotA)
                        .putString("prompt_link", (String) deepLink.trackingInfo.slotB)
                        .putString("prompt_target", deepLink.dramaId)
                        .commit();
                // Only one prompt is kept; the replaced one is logged and its flow ended as
                // interrupted.
                if (previous != null) {
                    logPromptEvent(previous, "replaced", "newer_link");
                    StartupDeepLinkEvents.endFlow(((DeepLinkData) previous.data).trackingInfo,
                            "interrupted", "newer_link", "MainActivity");
                }
                StartupDeepLinkEvents.logEvent(deepLink.trackingInfo, "route_decision", "deferred",
                        "awaiting_user_confirmation", "MainActivity", null, 0);
                drainRunnables();
            } else {
                tryNavigate(deepLink, true);
            }
        }
        markFingerprintProcessed(fingerprint, flow);
    }

    public void markHomePlaybackObserved() {
        // Records home playback only when main is seen in an active, unnavigated session with
        // inputs ready and no entry or attempt yet; once set it stays, switching processPendingUri
        // to the block reason.
        if ((!state.homePlaybackObserved)
                && (state.sessionActive && state.inputsReady && state.mainSeen && !state.userNavigated && !state.mainLeft
                && !state.attempted && !state.consumed && state.entry == null)) {
            state.homePlaybackObserved = true;
        }
    }

    public static void logPromptEvent(PromptHolder previous, String result, String reason) {
        StartupDeepLinkEvents.logEvent(((DeepLinkData) previous.data).trackingInfo, "target_prompt", result,
                reason, "MainActivity", null, 0);
    }

    public void dismissPrompt(PromptHolder expected, String result, String reason, String flowResult) {
        // Acts only on the prompt still pending, so a late or repeated dismissal of a replaced
        // prompt is ignored. The stored prompt flow, link and target are removed but
        // prompt_session_only is kept, so a restart still ends the session.
        if (pendingPrompt != expected) {
            return;
        }
        pendingPrompt = null;
        clearPromptPrefs(false);
        logPromptEvent(expected, result, reason);
        StartupDeepLinkEvents.endFlow(((DeepLinkData) expected.data).trackingInfo, flowResult, reason,
                "MainActivity");
    }

    /**
     * Returns false when the link lacks a tracking holder or drama id, was attempted before, or a
     * skip reason applies. On acceptance an open prompt is dismissed as replaced, the route flags
     * reset, the finished flag cleared and the new target persisted before the queued runnables
     * run.
     */
    public boolean tryNavigate(DeepLinkData deepLink, boolean clearFreeQuota) {
        boolean hasHolder = deepLink.trackingInfo != null;
        if (!hasHolder || deepLink.dramaId == null || deepLink.dramaId.isEmpty()) {
            return false;
        }
        String linkId = (String) deepLink.trackingInfo.slotB;
        if (attemptedLinks.contains(linkId)) {
            StartupDeepLinkEvents.logEvent(deepLink.trackingInfo, "route_decision", "duplicate_ignored",
                    "navigation_already_attempted", "Application", null, 0);
            return false;
        }
        DeepLinkData sameLink = pendingDeepLink;
        // A link id equal to the pending target's counts as accepted without logging or resetting
        // state.
        if (sameLink != null && ((String) deepLink.trackingInfo.slotB).equals((String) sameLink.trackingInfo.slotB)) {
            return true;
        }
        String entry = (String) deepLink.trackingInfo.slotC;
        // The skip reason uses the link's own entry type, so an "intent" entry always passes.
        String reason = state.getSkipReason(entry);
        if (reason != null) {
            StartupDeepLinkEvents.logEvent(deepLink.trackingInfo, "route_decision", "skipped", reason,
                    "Application", null, 0);
            return false;
        }
        PromptHolder prompt = pendingPrompt;
        if (prompt != null) {
            dismissPrompt(prompt, "replaced", "explicit_target_priority", "interrupted");
        }
        state.routeReady = false;
        clearPromptPrefs(true);
        state.entry = entry;
        state.attempted = false;
        state.consumed = false;
        // The link id, not the drama id, becomes the ad-free target; onFlowEnd compares against
        // the link id.
        state.adFreeTarget = clearFreeQuota ? (String) deepLink.trackingInfo.slotB : null;
        pendingDeepLink = deepLink;
        prefs.edit().putBoolean("finished", false).commit();
        persistState();
        StartupDeepLinkEvents.logEvent(deepLink.trackingInfo, "route_decision", "accepted", "valid_target",
                "Application", null, 0);
        drainRunnables();
        return true;
    }

    /**
     * Marks main as left, dismisses any prompt and drops the ad-free target. In an ended session
     * that is all; otherwise the user counts as navigated, a pending unconsumed deferred target is
     * dropped and logged, and the current flow, or that target's flow, ends as abandoned.
     */
    public void abandonRoute(String reason) {
        state.mainLeft = true;
        PromptHolder prompt = pendingPrompt;
        if (prompt != null) {
            StartupDeepLinkEvents.logEvent(((DeepLinkData) prompt.data).trackingInfo, "route_decision",
                    "skipped", "main_left", "MainActivity", null, 0);
            dismissPrompt(prompt, "dismissed", "main_left", "abandoned");
        }
        if (state.hasAdFreeTarget()) {
            state.adFreeTarget = null;
            persistState();
        }
        if (!state.sessionActive) {
            drainRunnables();
            return;
        }
        state.userNavigated = true;
        TaggedHolder flow = StartupDeepLinkEvents.currentFlow();
        if (pendingDeepLink != null && "google_ddl".equals(state.entry) && !state.consumed) {
            flow = pendingDeepLink.trackingInfo;
            StartupDeepLinkEvents.logEvent(flow, "route_decision", "skipped", "user_navigated",
                    "MainActivity", null, 0);
            pendingDeepLink = null;
            state.entry = null;
        }
        persistState();
        StartupDeepLinkEvents.endFlow(flow, "abandoned", reason, "MainActivity");
        drainRunnables();
    }

    /**
     * A user navigation (a tab, a drama swipe, a favourite). When nothing blocks routing, it is only
     * recorded. Otherwise the route is abandoned.
     */
    public void onHomeReady(String reason) {
        // Recording userNavigated makes getSkipReason and isSessionActive refuse deferred links
        // from then on.
        if (state.getBlockReason() == null) {
            state.userNavigated = true;
            persistState();
            return;
        }
        abandonRoute(reason);
    }

    public void markFingerprintProcessed(String fingerprint, TaggedHolder flow) {
        // Needs both a fingerprint and a flow; the flow and link are stored per fingerprint so a
        // later duplicate is logged under the original flow.
        if (fingerprint == null || flow == null) {
            return;
        }
        processedFingerprints.add(fingerprint);
        prefs.edit()
                .putBoolean("ddl_processed", true)
                .putStringSet("processed_ddl_fingerprints", new HashSet<>(processedFingerprints))
                .putString("ddl_flow_" + fingerprint, (String) flow.slotA)
                .putString("ddl_link_" + fingerprint, (String) flow.slotB)
                .commit();
    }

    /**
     * Ignores flows other than the manager's own, and link-specific ends for a link other than the
     * pending target. A flow-wide end, or the end of the ad-free link, clears the ad-free target;
     * in either case the route is marked finished, which makes isSessionActive false.
     */
    public void onFlowEnd(TaggedHolder flow) {
        String flowId = (String) flow.slotA;
        String linkId = (String) flow.slotB;
        if (!flowId.equals(this.flowId)) {
            return;
        }
        if (linkId != null) {
            DeepLinkData active = pendingDeepLink;
            if (active == null || !linkId.equals((String) active.trackingInfo.slotB)) {
                return;
            }
        }
        if (linkId == null || linkId.equals(state.adFreeTarget)) {
            state.adFreeTarget = null;
        }
        prefs.edit().putBoolean("finished", true).putBoolean("ad_free_route", false).commit();
    }

    /**
     * Each new flow gets a fresh random link id under the current flow id, with no target.
     */
    public TaggedHolder newFlow(String entryType) {
        ensureFlowId();
        return new TaggedHolder(7, flowId, UUID.randomUUID().toString(), entryType, null);
    }

    public void clearPromptPrefs(boolean resetSessionGate) {
        SharedPreferences.Editor editor = prefs.edit()
                .remove("prompt_flow")
                .remove("prompt_link")
                .remove("prompt_target");
        // Also removing prompt_session_only keeps the next construction from ending the session as
        // an interrupted prompt.
        if (resetSessionGate) {
            editor.remove("prompt_session_only");
        }
        editor.commit();
    }

    public boolean isPromptFor(String linkId) {
        PromptHolder prompt = pendingPrompt;
        // True only for a pending prompt whose key equals the link id while nothing blocks
        // routing.
        return prompt != null && ((String) prompt.key).equals(linkId) && state.getBlockReason() == null;
    }

    /**
     * Both sets are copied before iterating so a runnable may change them without breaking the
     * loop; each drain runs every registered runnable again. Immediate ones run on the calling
     * thread, the rest are posted to the main looper inside a TaskRunner with this manager.
     */
    public void drainRunnables() {
        for (Runnable runnable : new ArrayList<>(immediateRunnables)) {
            runnable.run();
        }
        for (Runnable runnable : new ArrayList<>(pendingMainRunnables)) {
            mainHandler.post(
                    new TaskRunner(
                            5,
                            this,
                            runnable
                    )
            );
        }
    }

    public boolean hasPendingCallbacks() {
        return !callbackGates.isEmpty();
    }

    /**
     * Writes every flag in one commit; target, link and paid flag are written only with a tracked
     * pending target and removed otherwise, so the constructor restores a target only while one is
     * pending.
     */
    public void persistState() {
        SharedPreferences.Editor editor = prefs.edit()
                .putString("flow", flowId)
                .putStringSet("attempted_links", new HashSet<>(attemptedLinks))
                .putBoolean("ad_free_route", state.hasAdFreeTarget())
                .putBoolean("first_active", state.sessionActive)
                .putBoolean("main_seen", state.mainSeen)
                .putBoolean("user_navigated", state.userNavigated)
                .putBoolean("attempted", state.attempted)
                .putBoolean("consumed", state.consumed)
                .putString("entry", state.entry);
        if (pendingDeepLink != null && pendingDeepLink.trackingInfo != null) {
            editor.putString("target", pendingDeepLink.dramaId)
                    .putString("link", (String) pendingDeepLink.trackingInfo.slotB)
                    .putBoolean("iap", pendingDeepLink.paid);
        } else {
            editor.remove("target").remove("link").remove("iap");
        }
        editor.commit();
    }

    public void ensureFlowId() {
        // Creates a flow id only once; the new id switches the event flow and is persisted at
        // once.
        if (flowId == null) {
            StartupDeepLinkEvents.setFlowId(flowId = UUID.randomUUID().toString());
            persistState();
        }
    }

    /**
     * Runs once per manager. It reads the manifest flag for deferred deep links only to report it,
     * registers a listener on the deferred deep-link preferences, reads the cached value as a
     * snapshot, then adds a dispatcher to the shared listener registry unless it is already there.
     */
    public void start() {
        Context app = appContext;
        if (started) {
            return;
        }
        started = true;
        ensureFlowId();
        boolean deferredEnabled = false;
        try {
            BaseBundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            deferredEnabled = metaData != null
                    && metaData.getBoolean("google_analytics_deferred_deep_link_enabled", false);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        EventParams extra = new EventParams(25);
        extra.putBoolean("ddl_enabled", deferredEnabled);
        extra.putBoolean("is_first_launch", state.sessionActive);
        StartupDeepLinkEvents.recordEvent(null, "ddl_observe_start", "started",
                "listener_registered", "Application", null, 0, extra);
        deferredPrefs = app.getSharedPreferences(
                "google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE);
        deferredPrefsListener = new PrefsChangeListener(this);
        deferredPrefs.registerOnSharedPreferenceChangeListener(deferredPrefsListener);
        readCachedDeepLink(true);
        deferredListener = new MainThreadAdDispatcher(this);
        AdsManager.getInstance();
        ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
        if (!listeners.contains(deferredListener)) {
            listeners.add(deferredListener);
        }
    }

    /**
     * Busy while any blocker is registered, or when the route is ready and a target is active or a
     * route is pending.
     */
    public boolean hasBlockingWork() {
        return !activeBlockers.isEmpty()
                || (state.routeReady && (getActiveTarget() != null || hasPendingRoute));
    }

}
