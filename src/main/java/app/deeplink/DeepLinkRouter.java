/*
 * Collects candidate in-app targets from launch URIs, deferred deep link results and attribution
 * results, and picks at most one as the selected target for the current flow. Raw results are
 * turned into routed targets by resolveTarget, or built directly for attribution results. Deferred
 * and attribution candidates are queued in insertion-ordered maps keyed by a fingerprint, and the
 * drain methods feed them to processCandidate, which either parks a target behind a pending prompt
 * or hands it to acceptTarget. All flow state is mirrored into SharedPreferences through
 * persistState, and the constructor rebuilds it after a process restart. configure must run before
 * the first instance is built, because config2 is captured from the static config at construction.
 */
package app.deeplink;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;

import androidx.browser.customtabs.y_2;

import attribution.AttributionRoute;
import attribution.CampaignPatterns;
import attribution.LinkReceiver;

import app.bridge.MultiBridge;

import com.facebook.internal.v_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2;
import com.zenvovia.application.MainApplication;

import common.ResultTuple;

import data.AdEventData;

import launch.LaunchUriHolder;
import linking.DeepLinkReporter;

import match.CampaignMatch;

import prompt.AdEventController;

import dispatch.TaskRunnable;

import ads.helpers.StringUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeepLinkRouter {
    public static MainApplication application;
    public static DeepLinkRouter instance;
    public static MultiBridge config;
    /**
     * Guards drainAttributions against re-entry: processCandidate and the cache read inside a
     * drain can lead back into it.
     */
    public boolean attributionBusy;
    public boolean uiReady;
    public DeepLinkCacheReader attributionCache;
    public AttributionTracker attributionTracker;
    /**
     * Re-entry guard for drainDdl, set only while its loop runs.
     */
    public boolean ddlDrainActive;
    public final Context context;
    /**
     * Captured once at construction, so a later configure call does not change the bridge an
     * existing instance uses; a missing configure call fails here with the given message.
     */
    public final MultiBridge config2 = Objects.requireNonNull(config, "Call configure before first get()");
    public boolean deferredFlag;
    public boolean ddlProcessing;
    public boolean resultPending;
    public final a0_2 constants;
    public final SharedPreferences prefs;

    /**
     * Restored from preferences and written back by persistState. acceptTarget rejects any target
     * whose link id is already in this set.
     */
    public final HashSet attemptedLinks = new HashSet();
    /**
     * Deferred link fingerprints already drained. Kept in preferences so a result repeated after a
     * restart is ignored.
     */
    public final HashSet processedDdlFingerprints = new HashSet();
    /**
     * Runnables that flushCallbacks posts to the main looper.
     */
    public final HashSet listeners = new HashSet();
    /**
     * Runnables that flushCallbacks runs synchronously on the calling thread, before the listeners
     * are posted.
     */
    public final HashSet postedCallbacks = new HashSet();
    public final HashSet pendingInputs = new HashSet();
    public final AttributionState flowState = new AttributionState();
    /**
     * One value per router instance. Prompts carry it, so isPromptSession can tell prompts from
     * this process apart from others.
     */
    public final String sessionId = UUID.randomUUID().toString();
    public String originName = "Application";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion order matters: logCheckpoint falls back to the first queued candidate, and the
     * drains process candidates in arrival order.
     */
    public final LinkedHashMap pendingDdl = new LinkedHashMap();
    public final LinkedHashMap pendingAttributions = new LinkedHashMap();
    public final HashSet observedAttributions = new HashSet();
    public final HashSet consumedAttributions = new HashSet();
    public String attributionSessionId = UUID.randomUUID().toString();
    public String flowId;
    public AttributionRoute currentRoute;
    public AttributionRoute attributionFlow;
    public AttributionRoute ddlRoute;
    public AttributionRoute attributionRoute;
    public boolean started;
    public AdEventData selectedTarget;
    public AdEventController pendingPrompt;
    /**
     * Incremented before each new prompt, so every prompt created by this instance has a distinct,
     * increasing sequence number.
     */
    public long promptSequence;

    public DeepLinkRouter(MainApplication app) {
        boolean needsCatchup;
        AdEventData adEventData;
        Bundle bundle;
        BaseBundle baseBundle;
        // The second assignment replaces this one whenever the constructor gets that far.
        this.flowState.expectedKey = "external";
        this.constants = DeepLinkTracker.sinkKeys;
        this.flowState.expectedKey = (String) this.constants.h;
        this.context = app.getApplicationContext();
        this.prefs = this.context.getSharedPreferences((String) this.constants.b, 0);
        // Restoring these sets before any result arrives lets duplicates that reach the app across
        // restarts be recognised.
        this.attemptedLinks.addAll(this.prefs.getStringSet("attempted_links", Collections.emptySet()));
        this.processedDdlFingerprints.addAll(this.prefs.getStringSet("processed_ddl_fingerprints", Collections.emptySet()));
        this.observedAttributions.addAll(this.prefs.getStringSet("observed_attribution_fingerprints", Collections.emptySet()));
        this.consumedAttributions.addAll(this.prefs.getStringSet("consumed_attribution_fingerprints", Collections.emptySet()));
        // The install id is created at most once per process, under the same class lock that
        // configure uses to install the tracker statics.
        synchronized (DeepLinkTracker.class) {
            if (DeepLinkTracker.prefs == null) {
                DeepLinkTracker.prefs = this.context.getApplicationContext().getSharedPreferences((String) DeepLinkTracker.sinkKeys.c, 0);
            }
            if ((DeepLinkTracker.comparisonInstallId = DeepLinkTracker.prefs.getString("comparison_install_id", null)) == null) {
                DeepLinkTracker.regenerateComparisonInstallId();
            }
        }
        // May be null on a first run. In that case no earlier flow is ended below, and a new flow
        // id is generated later unless catch-up applies.
        this.flowId = this.prefs.getString("flow", null);
        DeepLinkTracker.setFlowId(this.flowId);
        this.attributionFlow = new AttributionRoute(this.flowId, null, "examplecorp_attribution", null);
        // The preference keys do not match the field names: first_active, attempted and consumed
        // map to installReferrerRead, consumed and consumedByLanding. persistState writes them
        // back with the same mapping.
        this.flowState.installReferrerRead = this.prefs.getBoolean("first_active", false);
        this.flowState.inputsReady = false;
        this.flowState.cacheChecked = this.prefs.getBoolean("main_seen", false);
        this.flowState.sessionStarted = this.prefs.getBoolean("user_navigated", false);
        this.flowState.consumedByLanding = this.prefs.getBoolean("consumed", false);
        this.flowState.consumed = this.prefs.getBoolean("attempted", false);
        this.flowState.selectedTarget = this.prefs.getString("entry", null);
        if (this.flowState.selectedTarget != null) {
            this.currentRoute = loadSavedRoute();
        }
        // A prompt was still open when the previous process died. Its flow is closed as
        // interrupted and the flow is marked finished, so the checks below treat it as done.
        if (this.prefs.getBoolean("prompt_session_only", false)) {
            String promptFlow = this.prefs.getString("prompt_flow", null);
            if (promptFlow != null) {
                this.currentRoute = new AttributionRoute(promptFlow, this.prefs.getString("prompt_link", null), this.prefs.getString("prompt_entry", "google_ddl"), this.prefs.getString("prompt_target", null));
                endFlow(this.currentRoute, "interrupted", "process_restarted", "Application");
            }
            this.flowState.installReferrerRead = false;
            // Leaves prompt_entry and prompt_session_only in place. Both are cleared later only if
            // a fresh flow is started.
            this.prefs.edit().putBoolean("finished", true).remove("prompt_flow").remove("prompt_link").remove("prompt_target").commit();
        }
        // Example: first_active true, with user_navigated, attempted, consumed and finished all
        // false, gives true. The restored flow then keeps its id and flags instead of being ended
        // or replaced.
        needsCatchup = this.flowState.installReferrerRead && !this.flowState.sessionStarted && !this.flowState.consumed && !this.flowState.consumedByLanding && !this.prefs.getBoolean("finished", false);
        // An unfinished earlier flow that had progressed (main seen or attempted) and is not being
        // caught up is ended as interrupted before a new flow replaces it.
        if (this.flowId != null && !this.prefs.getBoolean("finished", false) && !needsCatchup && (this.flowState.cacheChecked || this.flowState.consumed)) {
            endFlow(loadSavedRoute(), "interrupted", "process_restarted", "Application");
        }
        // The saved target is dropped when the flow has already progressed, was navigated away
        // from or consumed, or is finished. Otherwise the saved target is rebuilt from
        // preferences.
        if ((!needsCatchup && (this.flowState.cacheChecked || "google_ddl".equals(this.flowState.selectedTarget))) || this.flowState.consumed || this.flowState.consumedByLanding || this.flowState.sessionStarted || this.prefs.getBoolean("finished", false)) {
            this.flowState.selectedTarget = null;
        } else {
            String target = this.prefs.getString("target", null);
            if (target != null) {
                this.selectedTarget = new AdEventData(5);
                this.selectedTarget.target = target;
                // The payload is a Base64-encoded parcel written by persistState. A null string or
                // a parcel that fails to read gives an empty bundle rather than an exception.
                if (this.prefs.contains("target_payload")) {
                    String encoded = this.prefs.getString("target_payload", null);
                    if (encoded == null) {
                        baseBundle = new Bundle();
                    } else {
                        Parcel parcel = Parcel.obtain();
                        try {
                            // Flag 2 is Base64.NO_WRAP, the same flag persistState uses to encode.
                            byte[] data = Base64.decode(encoded, 2);
                            parcel.unmarshall(data, 0, data.length);
                            parcel.setDataPosition(0);
                            Bundle payload = parcel.readBundle(ThreadUtils.class.getClassLoader());
                            bundle = payload == null ? new Bundle() : payload;
                        } catch (RuntimeException e) {
                            bundle = new Bundle();
                        } finally {
                            parcel.recycle();
                        }
                        baseBundle = bundle;
                    }
                } else {
                    // Older saves have no payload key, so a minimal bundle is rebuilt from the
                    // saved iap flag.
                    baseBundle = new Bundle();
                    baseBundle.putBoolean("cytevel.supported", true);
                    baseBundle.putBoolean("cytevel.iap", this.prefs.getBoolean("iap", false));
                }
                this.selectedTarget.payload = baseBundle;
                this.selectedTarget.route = loadSavedRoute();
                // ad_free_route is true exactly when lastSource was non-null at the last
                // persistState, so the link id is restored as lastSource.
                if (this.prefs.getBoolean("ad_free_route", false)) {
                    this.flowState.lastSource = ((AttributionRoute) this.selectedTarget.route).linkId;
                }
            }
        }
        // A restored target adopts its saved route. With no target and no catch-up, a brand new
        // flow starts and the per-flow flags are reset.
        adEventData = this.selectedTarget;
        if (adEventData != null) {
            this.currentRoute = (AttributionRoute) adEventData.route;
            DeepLinkTracker.persistAdoptedEntry(this.currentRoute);
        } else if (!needsCatchup) {
            this.flowId = UUID.randomUUID().toString();
            this.currentRoute = null;
            DeepLinkTracker.setFlowId(this.flowId);
            this.flowState.installReferrerRead = false;
            this.flowState.selectedTarget = null;
            this.flowState.consumed = false;
            this.flowState.consumedByLanding = false;
            this.prefs.edit().putBoolean("finished", false).remove("prompt_session_only").commit();
        }
        // Never restored: each process starts without a deferred result received.
        this.flowState.ddlReceived = false;
        persistState();
    }

    /**
     * Calling it again with the same sink after an instance exists is allowed; a different sink
     * throws. Tracker statics are set under the tracker class lock so the constructor's install-id
     * block sees a consistent pair.
     */
    public static synchronized void configure(MainApplication application2, a0_2 keys, MultiBridge sink) {
        if (instance != null && config != sink) {
            throw new IllegalStateException("Configure before first get()");
        }
        application = application2;
        config = sink;
        DeepLinkReporter.coordinator = new DeepLinkReporter(application2);
        synchronized (DeepLinkTracker.class) {
            DeepLinkTracker.sinkKeys = keys;
            DeepLinkTracker.eventSink = sink;
        }
    }

    /**
     * Reads the target from result.first, the failure reason from result.second and extras from
     * result.fifth. On failure it logs and ends the route's flow, then returns null. On success
     * the target gets a copy of the route with its target id filled in.
     */
    public final AdEventData resolveTarget(ResultTuple result, AttributionRoute route, String source) {
        y_2 extras = (y_2) result.fifth;
        AdEventData target = (AdEventData) result.first;
        if (target == null) {
            DeepLinkTracker.logStageWithParams(route, "parse_result", "failed", (String) result.second, source, null, 0, extras);
            endFlow(route, "failed", (String) result.second, source);
            return null;
        }
        String targetId = (String) target.target;
        AttributionRoute resolved = new AttributionRoute(route.flowId, route.linkId, route.entry, targetId);
        target.route = resolved;
        DeepLinkTracker.logStageWithParams(resolved, "parse_result", "success", "valid_target", source, targetId, 0, extras);
        return target;
    }

    /**
     * Stores the flow id and link id for a fingerprint, so a repeat of the same result can be tied
     * back to the link id it was first given.
     */
    public final void saveLink(String kind, String fingerprint, AttributionRoute route) {
        this.prefs.edit().putString(StringUtils.concat(kind, "_flow_", fingerprint), route.flowId).putString(StringUtils.concat(kind, "_link_", fingerprint), route.linkId).commit();
    }

    /**
     * Logged against a route with no link or target, so it never matches a current link when
     * compared. A null session id is reported as direct_main.
     */
    public final void logAttributionRetry(String status, String reason) {
        AttributionRoute route = new AttributionRoute(this.flowId, null, "examplecorp_attribution", null);
        String source = (String) this.constants.g;
        y_2 extras = new y_2(4);
        String session = this.attributionSessionId;
        extras.p("session_id", session == null ? "direct_main" : session);
        AttributionTracker tracker = this.attributionTracker;
        // Reported as false when no tracker is attached.
        extras.r("has_gclid", tracker != null && tracker.gclidStore.snapshot().hasGclid);
        DeepLinkTracker.logStageWithParams(route, "attribution_retry", status, reason, source, null, 0, extras);
    }

    /**
     * Uses the in-memory flowId, not the saved one, with link, entry and target read from
     * preferences; any of them may be null.
     */
    public final AttributionRoute loadSavedRoute() {
        return new AttributionRoute(this.flowId, this.prefs.getString("link", null), this.prefs.getString("entry", null), this.prefs.getString("target", null));
    }

    /**
     * Handles the user moving on before an attributed target was used. The current flow is ended
     * as abandoned only when there is something attributed to abandon.
     */
    public final void onUserNavigated(String reason) {
        AttributionState state = this.flowState;
        state.navigationHandled = true;
        // While a prompt is open, or a target is awaited with prompts enabled, navigation does not
        // end the flow; only callbacks are notified.
        if (state.promptEnabled && (this.pendingPrompt != null || state.awaitingTarget)) {
            flushCallbacks();
            return;
        }
        if (state.lastSource != null) {
            state.lastSource = null;
            persistState();
        }
        // Only the deferred link and attribution entries count as attributed; a target from a
        // direct launch URI does not make navigation end the flow.
        boolean attributedEntry = "google_ddl".equals(state.selectedTarget) || "examplecorp_attribution".equals(state.selectedTarget);
        if (!state.installReferrerRead && !attributedEntry) {
            flushCallbacks();
            return;
        }
        state.sessionStarted = true;
        AttributionRoute route = DeepLinkTracker.currentEntryFromFlowId();
        AdEventData target = this.selectedTarget;
        a0_2 keys = this.constants;
        // An attributed target that was not consumed by landing is logged as skipped and dropped,
        // and its own route is ended instead of the tracker's current route.
        if (target != null && attributedEntry && !state.consumedByLanding) {
            route = (AttributionRoute) target.route;
            DeepLinkTracker.logStage(route, "route_decision", "skipped", "user_navigated", (String) keys.g, null, 0);
            this.selectedTarget = null;
        }
        persistState();
        endFlow(route, "abandoned", reason, (String) keys.g);
        flushCallbacks();
    }

    /**
     * Returns true when the target is, or already was, the selected target. finishIfBusy records
     * the link id as lastSource, which persistState saves as ad_free_route.
     */
    public final boolean acceptTarget(AdEventData target, boolean finishIfBusy) {
        if (target.route == null || target.target == null || ((String) target.target).isEmpty()) {
            return false;
        }
        if (this.attemptedLinks.contains(((AttributionRoute) target.route).linkId)) {
            DeepLinkTracker.logStage((AttributionRoute) target.route, "route_decision", "duplicate_ignored", "navigation_already_attempted", "Application", null, 0);
            return false;
        }
        // The same link re-offered while already selected is accepted without selecting again or
        // re-notifying listeners.
        if (this.selectedTarget != null && ((AttributionRoute) target.route).linkId.equals(((AttributionRoute) this.selectedTarget.route).linkId)) {
            return true;
        }
        String entry = ((AttributionRoute) target.route).entry;
        // A non-null reason means this entry may not replace the current selection. The target is
        // only logged for comparison.
        String blockedState = this.flowState.getPendingReason(entry);
        if (blockedState != null) {
            DeepLinkTracker.logStage((AttributionRoute) target.route, "route_decision", "comparison_only", blockedState, "Application", null, 0);
            return false;
        }
        // A target accepted directly takes priority over a prompt still waiting for confirmation;
        // the prompt's flow is closed as interrupted.
        AdEventController prompt = this.pendingPrompt;
        if (prompt != null) {
            closePrompt(prompt, "replaced", "explicit_target_priority", "interrupted");
        }
        this.flowState.awaitingTarget = false;
        clearPrompt(true);
        notifyState("selected_target");
        this.flowState.selectedTarget = entry;
        this.flowState.consumed = false;
        this.flowState.consumedByLanding = false;
        this.currentRoute = (AttributionRoute) target.route;
        DeepLinkTracker.persistAdoptedEntry(this.currentRoute);
        this.flowState.lastSource = finishIfBusy ? ((AttributionRoute) target.route).linkId : null;
        this.selectedTarget = target;
        // Selecting a target reopens the flow, so a restart does not treat it as finished.
        this.prefs.edit().putBoolean("finished", false).commit();
        persistState();
        DeepLinkTracker.logStage((AttributionRoute) target.route, "route_decision", "accepted", "valid_target", "Application", null, 0);
        flushCallbacks();
        return true;
    }

    public final boolean hasPendingWork() {
        // && binds tighter than ||. The result is true when inputs are pending, or when a target
        // is awaited and either an unconsumed target exists or a result is pending.
        return !this.pendingInputs.isEmpty() || this.flowState.awaitingTarget && (pendingTarget() != null || this.resultPending);
    }

    public final void notifyState(String state) {
        AttributionTracker tracker = this.attributionTracker;
        if (tracker != null) {
            tracker.stateListener.onStateChanged(state);
        }
    }

    /**
     * Deferred link fingerprints use the ddl key prefix and every other entry uses attribution. A
     * known fingerprint gets back its stored link id. An unseen one gets a random link id, and the
     * route always joins the current flow with no target yet.
     */
    public final AttributionRoute routeForFingerprint(String entry, String fingerprint) {
        String kind;
        if ("google_ddl".equals(entry)) {
            kind = "ddl";
        } else {
            kind = "attribution";
        }
        String key = kind + "_link_" + fingerprint;
        SharedPreferences prefs = this.prefs;
        String link = prefs.getString(key, null);
        // Fallback to the single-slot ddl_link key, used when onDdlResult recorded the fingerprint
        // but no per-fingerprint key was found.
        if (link == null && "ddl".equals(kind) && fingerprint.equals(prefs.getString("ddl_fingerprint", null))) {
            link = prefs.getString("ddl_link", null);
        }
        return new AttributionRoute(this.flowId, link == null ? UUID.randomUUID().toString() : link, entry, null);
    }

    public final void logCheckpoint(String status, String reason, String source, y_2 extras) {
        // Route order: the current route, then the first queued attribution candidate, then the
        // first queued deferred candidate. It may stay null.
        AttributionRoute route = this.currentRoute;
        if (route == null) {
            LinkedHashMap attributions = this.pendingAttributions;
            if (!attributions.isEmpty()) {
                route = ((PendingCandidate) attributions.values().iterator().next()).route;
            }
        }
        if (route == null) {
            LinkedHashMap ddl = this.pendingDdl;
            if (!ddl.isEmpty()) {
                route = ((PendingCandidate) ddl.values().iterator().next()).route;
            }
        }
        DeepLinkTracker.logStageWithParams(route, "startup_checkpoint", status, reason, source, null, 0, extras);
    }

    /**
     * Passing false keeps prompt_session_only. A restart then still clears installReferrerRead,
     * but finds no prompt_flow to end.
     */
    public final void clearPrompt(boolean includeSession) {
        SharedPreferences.Editor editor = this.prefs.edit().remove("prompt_flow").remove("prompt_link").remove("prompt_target").remove("prompt_entry");
        if (includeSession) {
            editor.remove("prompt_session_only");
        }
        editor.commit();
    }

    /**
     * Logs only when both a deferred link route and an attribution route exist, comparing their
     * link and target ids on the attribution route.
     */
    public final void compareSources() {
        if (this.ddlRoute != null) {
            AttributionRoute attribution = this.attributionRoute;
            if (attribution != null) {
                y_2 extras = new y_2(4);
                extras.p("ddl_link_id", this.ddlRoute.linkId);
                extras.p("attribution_link_id", this.attributionRoute.linkId);
                extras.p("ddl_target_id", this.ddlRoute.targetId);
                extras.p("attribution_target_id", this.attributionRoute.targetId);
                extras.r("targets_match", this.ddlRoute.targetId.equals(this.attributionRoute.targetId));
                DeepLinkTracker.logStageWithParams(attribution, "source_comparison", "compared", "both_valid", "Application", null, 0, extras);
            }
        }
    }

    /**
     * A copy of the set is stored. Consumed fingerprints are ignored by onAttributionResult from
     * then on, even after a restart.
     */
    public final void markAttributionConsumed(String fingerprint) {
        HashSet consumed = this.consumedAttributions;
        consumed.add(fingerprint);
        this.prefs.edit().putStringSet("consumed_attribution_fingerprints", new HashSet<String>(consumed)).commit();
    }

    /**
     * Wraps a parsed launch URI in a route, logs its receipt and resolves it; the channel and
     * tuple details are recorded only for a resolved target.
     */
    public final AdEventData handleUri(ResultTuple result, String entry, String channel, boolean isolated) {
        y_2 extras = (y_2) result.fifth;
        AttributionRoute route;
        // An isolated failed parse gets a throwaway flow id. endFlow then only logs it and does
        // not mark the active flow finished; the active flow id is recorded alongside.
        if (isolated && (AdEventData) result.first == null) {
            route = new AttributionRoute(UUID.randomUUID().toString(), UUID.randomUUID().toString(), entry, null);
            extras.p("active_flow_id", this.flowId);
        } else {
            route = newRoute(entry);
        }
        a0_2 keys = this.constants;
        DeepLinkTracker.logStageWithParams(route, "uri_received", "received", "input_uri", (String) keys.f, null, 0, extras);
        AdEventData target = resolveTarget(result, route, (String) keys.f);
        if (target != null) {
            DeepLinkTracker.deliverTargetToSink(target, channel, (String) result.third, (String) result.fourth, null);
        }
        return target;
    }

    /**
     * A candidate whose parse failed has no target and is skipped; its failure was logged when it
     * was queued.
     */
    public final void processCandidate(PendingCandidate candidate) {
        AdEventData target = candidate.target;
        if (target == null) {
            return;
        }
        String flow = this.flowId;
        AttributionRoute route = candidate.route;
        String linkId = route.linkId;
        String entry = route.entry;
        String targetId = (String) target.target;
        // Rebinds the target to the flow that is current now, which may differ from the flow
        // active when the candidate was queued.
        target.route = new AttributionRoute(flow, linkId, entry, targetId);
        AttributionState state = this.flowState;
        String blockedReason = state.getPendingReason(entry);
        DeepLinkTracker.deliverTargetToSink(target, "google_ads", candidate.sourceDetail, candidate.sourceExtra, blockedReason);
        if (blockedReason != null) {
            AttributionRoute adopted = (AttributionRoute) target.route;
            String adoptedTarget = (String) target.target;
            y_2 extras = new y_2(4);
            String selected = state.selectedTarget;
            extras.p("adopted_entry_type", selected == null ? "none" : selected);
            DeepLinkTracker.logStageWithParams(adopted, "route_decision", "comparison_only", blockedReason, "Application", adoptedTarget, 0, extras);
            return;
        }
        // Without the deferred flag, a target arriving after landing, or while prompts are enabled
        // before a deferred result, is parked behind a confirmation prompt instead of being
        // accepted directly.
        if (!this.deferredFlag && (state.landingReached || state.promptEnabled && !state.ddlReceived)) {
            notifyState("selected_target");
            AttributionRoute resolved = (AttributionRoute) target.route;
            state.selectedTarget = resolved.entry;
            state.consumed = false;
            state.consumedByLanding = false;
            this.currentRoute = resolved;
            DeepLinkTracker.persistAdoptedEntry(resolved);
            this.originName = "Application";
            // The sequence is incremented before use, so the first prompt of a router gets 1.
            long sequence = this.promptSequence += 1L;
            String session = this.sessionId;
            this.pendingPrompt = new AdEventController(session, sequence, target);
            // Keep the prompt so a restarted process can close its flow
            this.prefs.edit().putBoolean("prompt_session_only", true).putString("prompt_flow", ((AttributionRoute) target.route).flowId)
                    .putString("prompt_link", ((AttributionRoute) target.route).linkId).putString("prompt_entry", ((AttributionRoute) target.route).entry)
                    .putString("prompt_target", (String) target.target).commit();
            // Also persists the selected entry and the cleared consumed flags set just above.
            persistState();
            DeepLinkTracker.logStage((AttributionRoute) target.route, "route_decision", "deferred", "awaiting_user_confirmation", "Application", null, 0);
            flushCallbacks();
            return;
        }
        // finishIfBusy is true, so an accepted candidate becomes lastSource and is saved as
        // ad_free_route.
        acceptTarget(target, true);
    }

    /**
     * Creates and persists a flow id only when none exists. An existing flow id is kept.
     */
    public final void ensureFlow() {
        if (this.flowId == null) {
            DeepLinkTracker.setFlowId(this.flowId = UUID.randomUUID().toString());
            persistState();
        }
    }

    /**
     * Marks the active flow finished only when the route belongs to it and, when links are
     * involved, matches the current route's link. Anything else is only logged as a flow end.
     */
    public final void endFlow(AttributionRoute route, String status, String reason, String source) {
        if (route == null) {
            return;
        }
        String flow = route.flowId;
        String linkId = route.linkId;
        if (flow.equals(this.flowId)) {
            // Example: current link L1 and route link L2 gives a log only. Route link L1 finishes
            // the flow. A null route link with no current route also finishes it.
            if (linkId != null || this.currentRoute != null) {
                AttributionRoute current = this.currentRoute;
                if (current == null || linkId == null || !linkId.equals(current.linkId)) {
                    DeepLinkTracker.logStage(route, "flow_end", status, reason, source, null, 0);
                    return;
                }
            }
            AttributionState state = this.flowState;
            if (linkId == null || linkId.equals(state.lastSource)) {
                state.lastSource = null;
            }
            // ad_free_route is cleared here directly. The next persistState rewrites it from
            // lastSource, which this method has just cleared when the link matched.
            this.prefs.edit().putBoolean("finished", true).putBoolean("ad_free_route", false).commit();
        }
        DeepLinkTracker.logStage(route, "flow_end", status, reason, source, null, 0);
    }

    public final void closePrompt(AdEventController prompt, String status, String reason, String outcome) {
        // Identity check: a prompt that was already replaced or closed is ignored, so it cannot
        // close the flow twice.
        if (this.pendingPrompt != prompt) {
            return;
        }
        this.pendingPrompt = null;
        // false keeps prompt_session_only, so a restart still treats the session as having had a
        // prompt.
        clearPrompt(false);
        DeepLinkTracker.logStage((AttributionRoute) ((AdEventData) prompt.target).route, "target_prompt", status, reason, this.originName, null, 0);
        endFlow((AttributionRoute) ((AdEventData) prompt.target).route, outcome, reason, this.originName);
    }

    /**
     * Takes the shared launch URI and clears it, so each URI is handled once. It returns the
     * target only if acceptTarget takes it.
     */
    public final AdEventData consumePendingUri() {
        MultiBridge bridge = this.config2;
        Uri uri = LaunchUriHolder.pendingUri;
        LaunchUriHolder.pendingUri = null;
        AdEventData target;
        if (uri == null) {
            target = null;
        } else {
            a0_2 keys = this.constants;
            String entry = (String) keys.h;
            String channel = (String) keys.i;
            target = handleUri(bridge.parseDeepLink(uri), entry, channel, false);
        }
        if (target != null && acceptTarget(target, true)) {
            return target;
        }
        return null;
    }

    /** The deep-link sink (a MultiBridge) holds its LinkReceiver as its delegate. */
    public final boolean hasPendingLinks() {
        return !((HashSet) ((LinkReceiver) this.config2.delegate).pendingLinks).isEmpty();
    }

    public final boolean isPromptSession(String session) {
        AdEventController prompt = this.pendingPrompt;
        return prompt != null && prompt.sessionId.equals(session);
    }

    /**
     * Besides the per-fingerprint set, the single-slot ddl_processed flag is set when this
     * fingerprint is the one saved last. onDdlResult checks both.
     */
    public final void markDdlProcessed(String fingerprint, AttributionRoute route) {
        HashSet processed = this.processedDdlFingerprints;
        processed.add(fingerprint);
        SharedPreferences prefs = this.prefs;
        SharedPreferences.Editor editor = prefs.edit().putStringSet("processed_ddl_fingerprints", new HashSet<String>(processed))
                .putString(StringUtils.concat("ddl_flow_", fingerprint), route.flowId).putString(StringUtils.concat("ddl_link_", fingerprint), route.linkId);
        if (fingerprint.equals(prefs.getString("ddl_fingerprint", null))) {
            editor.putBoolean("ddl_processed", true);
        }
        editor.commit();
    }

    /**
     * Every new route gets a fresh random link id in the current flow, creating the flow first if
     * needed.
     */
    public final AttributionRoute newRoute(String entry) {
        ensureFlow();
        return new AttributionRoute(this.flowId, UUID.randomUUID().toString(), entry, null);
    }

    /**
     * Both collections are copied first, so callbacks may add or remove entries without disturbing
     * the loops.
     */
    public final void flushCallbacks() {
        ArrayList direct = new ArrayList<>(this.postedCallbacks);
        int size = direct.size();
        for (int i = 0; i < size; i++) {
            ((Runnable) direct.get(i)).run();
        }
        ArrayList posted = new ArrayList<>(this.listeners);
        int postedSize = posted.size();
        for (int i = 0; i < postedSize; i++) {
            Runnable runnable = (Runnable) posted.get(i);
            this.mainHandler.post(new TaskRunnable(8, this, runnable));
        }
    }

    /**
     * Ignored until started is set. Turns an attribution tuple into a campaign match, deduplicates
     * it by fingerprint, logs it and queues a target for drainAttributions. Tuple slots: first is
     * the network, second the campaign, fifth the ad group, third and fourth source details.
     */
    public final void onAttributionResult(ResultTuple result, String via) {
        if (!this.started) {
            return;
        }
        if ("callback".equals(via)) {
            AttributionState state = this.flowState;
            // A callback delivery after landing with inputs ready first re-reads the cached
            // deferred link result, so the deferred source is considered first.
            if (state.landingReached && state.inputsReady) {
                DeepLinkCacheReader cache = this.attributionCache;
                if (cache != null) {
                    onDdlResult(cache.readCachedLink(), "attribution_callback_cache");
                }
            }
        }
        if (result == null) {
            // A null result still creates the flow if needed, so the no-value snapshot has a route
            // to log against.
            AttributionRoute route = newRoute("examplecorp_attribution");
            y_2 extras = new y_2(4);
            extras.p("received_via", via);
            DeepLinkTracker.logStageWithParams(route, "attribution_snapshot", "no_value", "no_available_result", "Application", null, 0, extras);
            return;
        }
        String adGroup = (String) result.fifth;
        String campaign = (String) result.second;
        String network = (String) result.first;
        CampaignMatch match;
        // Only networks whose lower-cased name contains google are matched. The campaign is tried
        // first and the ad group only when the campaign yields no id.
        if (network != null && network.toLowerCase(Locale.ROOT).contains("google")) {
            Pattern pattern = CampaignPatterns.idPattern;
            Matcher matcher = pattern.matcher(campaign == null ? "" : campaign.trim());
            String campaignId;
            if (!matcher.find()) {
                campaignId = null;
            } else if (matcher.group(1) != null) {
                campaignId = matcher.group(1);
            } else {
                // When only the second group matches, the id is that group plus -self, kept apart
                // from ids taken from group 1. For example, group 2 matching 123 gives 123-self.
                campaignId = matcher.group(2) + "-self";
            }
            if (campaignId != null) {
                match = new CampaignMatch(campaignId, "campaign", false);
            } else {
                Matcher adGroupMatcher = pattern.matcher(adGroup == null ? "" : adGroup.trim());
                String adGroupId;
                if (!adGroupMatcher.find()) {
                    adGroupId = null;
                } else if (adGroupMatcher.group(1) != null) {
                    adGroupId = adGroupMatcher.group(1);
                } else {
                    adGroupId = adGroupMatcher.group(2) + "-self";
                }
                // adgroupChecked is true only on this branch, where the campaign gave no id.
                match = new CampaignMatch(adGroupId, adGroupId != null ? "adgroup" : "none", true);
            }
        } else {
            match = new CampaignMatch(null, "none", false);
        }
        String matchSource = (String) match.matchedFrom;
        // Stable fingerprint of the attribution result, so repeats are recognised
        String fingerprint;
        // Name-based UUID (version 3) over the appended parts. The ad group is included only for
        // ad-group matches, so two ad groups under one campaign get distinct fingerprints only
        // when the match came from the ad group.
        if (!"adgroup".equals(matchSource)) {
            StringBuilder builder = new StringBuilder();
            AttributionTracker.appendPart(builder, "examplecorp");
            AttributionTracker.appendPart(builder, network == null ? "" : network.toLowerCase(Locale.ROOT));
            AttributionTracker.appendPart(builder, campaign == null ? "" : campaign.trim());
            fingerprint = UUID.nameUUIDFromBytes(builder.toString().getBytes(StandardCharsets.UTF_8)).toString();
        } else {
            StringBuilder builder = new StringBuilder();
            AttributionTracker.appendPart(builder, "examplecorp_adgroup");
            AttributionTracker.appendPart(builder, network == null ? "" : network.toLowerCase(Locale.ROOT));
            AttributionTracker.appendPart(builder, campaign == null ? "" : campaign.trim());
            AttributionTracker.appendPart(builder, adGroup == null ? "" : adGroup.trim());
            fingerprint = UUID.nameUUIDFromBytes(builder.toString().getBytes(StandardCharsets.UTF_8)).toString();
        }
        AttributionRoute route = routeForFingerprint("examplecorp_attribution", fingerprint);
        // Consumed fingerprints are logged as repeats. Fingerprints already queued are dropped
        // silently, because the queued candidate will be handled by the drain.
        if (this.consumedAttributions.contains(fingerprint)) {
            DeepLinkTracker.logStage(route, "route_decision", "duplicate_ignored", "cache_or_callback_repeat", "Application", null, 0);
            return;
        }
        Map pending = this.pendingAttributions;
        if (pending.containsKey(fingerprint)) {
            return;
        }
        saveLink("attribution", fingerprint, route);
        HashSet observed = this.observedAttributions;
        // firstSeen is false for a fingerprint seen in any earlier process. Receipt and parse logs
        // are then skipped, while the flow handling below still runs.
        boolean firstSeen = observed.add(fingerprint);
        this.prefs.edit().putStringSet("observed_attribution_fingerprints", new HashSet<String>(observed)).commit();
        if (firstSeen) {
            y_2 extras = new y_2(4);
            extras.m(System.currentTimeMillis(), "received_at_ms");
            extras.p("received_via", via);
            DeepLinkTracker.logStageWithParams(route, "uri_received", "received", "attribution_result", "Application", null, 0, extras);
        }
        if (network != null && network.toLowerCase(Locale.ROOT).contains("google")) {
            String matchedName = match.name;
            if (campaign == null) {
                campaign = "";
            }
            if (adGroup == null) {
                adGroup = "";
            }
            y_2 extras = new y_2(4);
            extras.p("campaign_name", campaign.isEmpty() ? "" : DeepLinkTracker.sanitizeValue(campaign, false));
            extras.p("ad_group_name", adGroup.isEmpty() ? "" : DeepLinkTracker.sanitizeValue(adGroup, false));
            // Names over 100 characters get a SHA-256 digest of a length-prefixed join. The two
            // names stay distinguishable even when sanitizing shortens them.
            boolean truncated = campaign.length() > 100 || adGroup.length() > 100;
            extras.r("names_truncated", truncated);
            if (truncated) {
                String joined = StringUtils.concat(new StringBuilder().append(campaign.length()).append(":").append(campaign)
                        .append(adGroup.length()), ":", adGroup);
                try {
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(joined.getBytes(StandardCharsets.UTF_8));
                    StringBuilder hex = new StringBuilder();
                    for (byte value : digest) {
                        // Each byte becomes two lower-case hex digits, giving 64 characters for a
                        // SHA-256 digest.
                        hex.append(String.format(Locale.ROOT, "%02x", value & 0xff));
                    }
                    extras.p("names_digest", hex.toString());
                } catch (NoSuchAlgorithmException e) {
                    extras.p("names_digest", "unavailable");
                }
            }
            extras.p("matched_from", matchSource);
            extras.r("adgroup_checked", match.adgroupChecked);
            extras.p("received_via", via);
            AttributionTracker tracker = this.attributionTracker;
            extras.r("has_gclid", tracker != null && tracker.gclidStore.snapshot().hasGclid);
            // Without a matched name there is no target. The flow is ended and the fingerprint
            // consumed, so the same result is not retried.
            if (matchedName == null) {
                if (firstSeen) {
                    DeepLinkTracker.logStageWithParams(route, "parse_result", "failed", "no_name_match", "Application", null, 0, extras);
                }
                endFlow(route, "failed", "no_name_match", "Application");
                markAttributionConsumed(fingerprint);
                return;
            }
            AdEventData target = new AdEventData(5);
            target.target = matchedName;
            target.route = new AttributionRoute(route.flowId, route.linkId, route.entry, matchedName);
            ((Bundle) target.payload).putBoolean("cytevel.supported", true);
            ((Bundle) target.payload).putBoolean("cytevel.iap", false);
            extras.r("is_iap", false);
            if (firstSeen) {
                DeepLinkTracker.logStageWithParams((AttributionRoute) target.route, "parse_result", "success", "valid_target", "Application", matchedName, 0, extras);
            }
            // Recorded before queuing so compareSources can pair it with any deferred link route
            // already seen.
            this.attributionRoute = (AttributionRoute) target.route;
            compareSources();
            pending.put(fingerprint, new PendingCandidate(fingerprint, target, route, (String) result.third, (String) result.fourth));
            drainAttributions();
            return;
        }
        // Non-google results are consumed immediately and never queued.
        DeepLinkTracker.logStage(route, "route_decision", "filtered", "non_google_network", "Application", null, 0);
        markAttributionConsumed(fingerprint);
    }

    /**
     * Ignored until started is set. Records a deferred link result once per fingerprint and queues
     * it, even when parsing fails, for drainDdl.
     */
    public final void onDdlResult(v_2 value, String via) {
        if (!this.started) {
            return;
        }
        // Listener deliveries skip the snapshot log; cache reads always log one, even when no
        // value is present.
        if (!"listener".equals(via)) {
            String status = value == null ? "no_value" : "value_present";
            y_2 extras = new y_2(4);
            extras.p("received_via", via);
            DeepLinkTracker.logStageWithParams(null, "ddl_snapshot", status, "cache_read", "Application", null, 0, extras);
        }
        if (value == null) {
            return;
        }
        // Set on any non-null value, including values rejected below as repeats.
        this.ddlProcessing = true;
        String fingerprint = value.c;
        if (!this.processedDdlFingerprints.contains(fingerprint)) {
            SharedPreferences prefs = this.prefs;
            // A fingerprint is a repeat when it is in the processed set, or when it is the single
            // saved fingerprint and already marked processed.
            if (!fingerprint.equals(prefs.getString("ddl_fingerprint", null)) || !prefs.getBoolean("ddl_processed", false)) {
                Map pending = this.pendingDdl;
                if (pending.containsKey(fingerprint)) {
                    return;
                }
                AttributionRoute route = routeForFingerprint("google_ddl", fingerprint);
                // The single-slot fingerprint is saved with ddl_processed false before parsing,
                // and markDdlProcessed flips the flag once the candidate is drained.
                prefs.edit().putString("ddl_fingerprint", fingerprint).putString("ddl_link", route.linkId)
                        .putBoolean("ddl_processed", false).commit();
                saveLink("ddl", fingerprint, route);
                Uri uri = Uri.parse(value.b);
                ResultTuple result = this.config2.parseDeepLink(uri);
                y_2 extras = (y_2) result.fifth;
                extras.m(System.currentTimeMillis(), "received_at_ms");
                extras.p("received_via", via);
                DeepLinkTracker.logStageWithParams(route, "uri_received", "received", "firebase_result", "Application", null, 0, extras);
                AdEventData target = resolveTarget(result, route, "Application");
                // Queued even when target is null. The drain then marks the fingerprint processed,
                // so a failed parse is not retried.
                pending.put(fingerprint, new PendingCandidate(fingerprint, target, route, (String) result.third, (String) result.fourth));
                if (target != null) {
                    this.ddlRoute = (AttributionRoute) target.route;
                    compareSources();
                }
                drainDdl();
                return;
            }
        }
        DeepLinkTracker.logStage(routeForFingerprint("google_ddl", fingerprint), "route_decision", "duplicate_ignored", "cache_or_callback_repeat",
                "Application", null, 0);
    }

    /**
     * Returns the selected target only while it is neither consumed nor consumed by landing;
     * otherwise null.
     */
    public final AdEventData pendingTarget() {
        AttributionState state = this.flowState;
        if (!state.consumed && !state.consumedByLanding) {
            return this.selectedTarget;
        }
        return null;
    }

    /**
     * Writes every restorable field in one synchronous commit, with the same key mapping the
     * constructor reads.
     */
    public final void persistState() {
        SharedPreferences.Editor editor = this.prefs.edit().putString("flow", this.flowId)
                .putStringSet("attempted_links", new HashSet<String>(this.attemptedLinks));
        AttributionState state = this.flowState;
        SharedPreferences.Editor stateEditor = editor.putBoolean("ad_free_route", state.lastSource != null)
                .putBoolean("first_active", state.installReferrerRead).putBoolean("main_seen", state.cacheChecked).putBoolean("user_navigated", state.sessionStarted)
                .putBoolean("attempted", state.consumed).putBoolean("consumed", state.consumedByLanding).putString("entry", state.selectedTarget);
        AdEventData target = this.selectedTarget;
        if (target != null && (AttributionRoute) target.route != null) {
            SharedPreferences.Editor targetEditor = stateEditor.putString("target", (String) target.target)
                    .putString("link", ((AttributionRoute) this.selectedTarget.route).linkId);
            Bundle payload = (Bundle) this.selectedTarget.payload;
            Parcel parcel = Parcel.obtain();
            String encoded;
            try {
                parcel.writeBundle(payload);
                // Flag 2 is Base64.NO_WRAP, matching the decode in the constructor.
                encoded = Base64.encodeToString(parcel.marshall(), 2);
            } finally {
                parcel.recycle();
            }
            targetEditor.putString("target_payload", encoded);
        } else {
            // Without a selected target, the target keys are removed, so a restart does not
            // rebuild a stale target.
            stateEditor.remove("target").remove("link").remove("target_payload");
        }
        AdEventData current = this.selectedTarget;
        if (current == null) {
            stateEditor.remove("iap");
        } else {
            stateEditor.putBoolean("iap", ((Bundle) current.payload).getBoolean("cytevel.iap", false));
        }
        stateEditor.commit();
    }

    /**
     * Runs only when inputs are ready and either landing was reached or an entry is selected;
     * otherwise a waiting checkpoint is logged with the missing condition.
     */
    public final void drainAttributions() {
        if (this.attributionBusy) {
            return;
        }
        AttributionState state = this.flowState;
        boolean ready = state.inputsReady;
        LinkedHashMap pending = this.pendingAttributions;
        if (ready && (state.landingReached || state.selectedTarget != null)) {
            this.attributionBusy = true;
            try {
                // With nothing selected yet, the cached deferred result is read first. Through
                // onDdlResult and drainDdl, a deferred candidate is processed before any
                // attribution candidate.
                if (state.selectedTarget == null) {
                    DeepLinkCacheReader cache = this.attributionCache;
                    if (cache != null) {
                        onDdlResult(cache.readCachedLink(), "attribution_selection_cache");
                    }
                }
                // Iterates over a snapshot, because processCandidate can lead to new entries in
                // the map.
                ArrayList list = new ArrayList<>(pending.values());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    PendingCandidate candidate = (PendingCandidate) list.get(i);
                    processCandidate(candidate);
                    String fingerprint = candidate.fingerprint;
                    // Every drained candidate is consumed and removed, including ones that were
                    // only logged as comparison_only.
                    markAttributionConsumed(fingerprint);
                    pending.remove(fingerprint);
                }
            } finally {
                this.attributionBusy = false;
            }
            return;
        }
        if (!pending.isEmpty()) {
            String reason = !state.inputsReady ? "inputs_pending" : "landing_pending";
            y_2 extras = new y_2(4);
            extras.p("phase", "attribution_candidate");
            logCheckpoint("waiting", reason, "Application", extras);
        }
    }

    /**
     * Uses the same readiness rule as drainAttributions, but logs nothing while waiting. Each
     * drained fingerprint is marked processed and removed from the queue.
     */
    public final void drainDdl() {
        LinkedHashMap pending = this.pendingDdl;
        AttributionState state = this.flowState;
        if (state.inputsReady && !this.ddlDrainActive && (state.landingReached || state.selectedTarget != null)) {
            this.ddlDrainActive = true;
            try {
                ArrayList list = new ArrayList<>(pending.values());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    PendingCandidate candidate = (PendingCandidate) list.get(i);
                    processCandidate(candidate);
                    String fingerprint = candidate.fingerprint;
                    markDdlProcessed(fingerprint, candidate.route);
                    pending.remove(fingerprint);
                }
            } finally {
                this.ddlDrainActive = false;
            }
        }
    }
}
