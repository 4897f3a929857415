/*
 * Runs the startup landing screen. Deep links come from three places: the launch intent's data
 * URI, its "drama_id" extra, and a pending Facebook deep link. Each one is offered to
 * StartupDeepLinkManager, and the accepted link is kept in deepLinkSlot together with a generation
 * counter. updateStartupTarget pushes the current target drama id and generation into the
 * LandingPresenter. M builds the intent for MainActivity or PersonalizationActivity, attaches the
 * drama id, source and trace, and logs startup events. startupPending and interstitialRequested
 * let onResume re-enter K when a deep link shows up before startup completes, and
 * launchInputHandled and targetLinkId survive recreation so launch input is not parsed twice.
 */
package com.cytevel.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.drama.PlaybackStateManager;

import com.velvotra.director.BaseAppOpenLandingActivity;
import com.telterel.core.ui.activity.PersonalizationActivity;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.framework.ui.activity.BaseLandingActivity;
import com.zenvovia.common.DeepLinkIntents;
import com.telterel.core.ui.presenter.LandingPresenter;
import com.zenvovia.activities.MainActivity;

import app.util.DeviceUtils;
import app.util.LocaleUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.remoteconfig.RemoteConfig;

import app.drama2.CarouselHighlightConfig;
import app.drama2.PaidDramaStore;

import app.task2.LandingTask;

import app.deeplink.DeepLinkHandler;
import app.deeplink.StartupDeepLinkEvents;
import app.deeplink.StartupDeepLinkManager;
import app.deeplink.ValueHolder;

import app.holder2.TaggedHolder;

import app.core3.AppLogger;

import app.drama.play.LandingActivityRef;

import analytics.FacebookDeepLinkHelper;
import analytics.TrackHandler;

import app.analytics.EventTracker;

import bundles.BundleUtils;

import contract.ActivityRef;
import contract.LandingPresenterContract;

import app.util4.PresenterBinding;

import you.drama.shorts.R;

@PresenterBinding(LandingPresenter.class)
public class LandingActivity extends BaseLandingActivity<LandingPresenterContract> implements ActivityRef {
    public static final AppLogger LOG = AppLogger.forClass(LandingActivity.class);
    /**
     * Saved-state key that tells onCreate the launch intent was already consumed, so a recreated
     * activity strips the intent's data and drama extras instead of parsing them again.
     */
    private static final String STARTUP_EXTRA_LAUNCH_INPUT_HANDLED =
            "startup_launch_input_handled";
    /**
     * Saved-state key for targetLinkId; onCreate restores it only when the handled flag above is
     * true.
     */
    private static final String STARTUP_EXTRA_TARGET_LINK_ID =
            "startup_extra_target_link_id";

    /**
     * Holds the accepted deep link in value and a change counter in generation. Every write to
     * value in this class is made while holding this object's lock. captureDeepLink raises
     * generation only when the link really changes, and M compares generation with
     * lastStartGeneration so it starts the next screen at most once per generation.
     */
    public final ValueHolder deepLinkSlot =
            new ValueHolder();
    /**
     * Becomes true once launch input is parsed and is saved across recreation. onNewIntent resets
     * it to false before it parses the new intent.
     */
    public boolean launchInputHandled;
    /**
     * Link id of the trace that applyIntentDeepLink builds from a "drama_id" extra. A link whose
     * trace carries this id counts as non-interactive in captureDeepLink, and M does not label it
     * with the "deep_link" source.
     */
    public String targetLinkId;
    /**
     * Generation of deepLinkSlot at the last M call that went through; another call with the same
     * generation returns early.
     */
    public long lastStartGeneration = -1L;
    /**
     * Set from H() in I(), and cleared in G, F and the deep-link branch of K. startWhenResumed
     * uses it with interstitialRequested to decide whether to retry on resume.
     */
    public boolean startupPending;
    public boolean interstitialRequested;
    /**
     * Guards the removal of deepLinkListener in onDestroy so that removal runs once.
     */
    public boolean listenerRegistered;
    public HorizontalProgressBar progressBar;

    /**
     * Added to the manager's listeners in onCreate and removed in onDestroy; onCreate also runs it
     * once directly after the first refresh.
     */
    public final LandingTask startupListener =
            new LandingTask(this, 1);
    public final LandingActivityRef deepLinkListener =
            new LandingActivityRef(this);

    @Override
    public final String E() {
        return "O_AppStart";
    }

    @Override
    public final boolean H() {
        return !StartupDeepLinkManager.getInstance(this).state.hasDeepLink() && super.H();
    }

    @Override
    public final void I() {
        interstitialRequested = false;
        startupPending = H();
        super.I();
    }

    @Override
    public final void G() {
        startupPending = false;
        super.G();
    }

    @Override
    public final void F() {
        startupPending = false;
        super.F();
    }

    @Override
    public final void J(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public final void K() {
        if (StartupDeepLinkManager.getInstance(this).state.hasDeepLink()) {
            // DDL 到达 → 跳过 interstitial，直接进目标页
            startupPending = false;
            interstitialRequested = false;
            LOG.debug("Skip startup interstitial for deeplink");
            M(C);
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        interstitialRequested = true;
        super.K();
    }

    @Override
    public final void M(String start) {
        SharedPreferences preferences = getSharedPreferences("framework_config", 0);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("landing_start_main_ui_called", true);
            editor.apply();
        }
        long generation = deepLinkSlot.generation;
        if (lastStartGeneration == generation) {
            LOG.debug("PaidDramaDeeplink skip duplicate start, generation="
                    + generation);
            return;
        }

        lastStartGeneration = generation;
        Object pending;
        // Takes and clears the slot under its lock. A link captured afterwards raises the
        // generation, so a later call still handles it.
        synchronized (deepLinkSlot) {
            pending = deepLinkSlot.value;
            deepLinkSlot.value = null;
        }
        DeepLinkIntents.DeepLinkData deepLinkData =
                (DeepLinkIntents.DeepLinkData) pending;
        DeepLinkIntents.DeepLinkData currentDDL =
                StartupDeepLinkManager.getInstance(this).getStartupTarget();
        // The manager's startup target, when present, overrides the link taken from the slot.
        if (currentDDL != null) {
            deepLinkData = currentDDL;
        }

        // 消费外部 DDL 输入
        if (getIntent() != null) {
            getIntent().setData(null);
        }

        String key = CarouselHighlightConfig.lastCarouselKey;
        Intent intent;
        boolean needPersonalization = false;
        // Personalization is chosen only when remote config enables it and launch_times in
        // framework_config is 0; a missing prefs object counts as 0. For example, launch_times 0
        // opens PersonalizationActivity with the flag to continue to MainActivity, while
        // launch_times 3 opens MainActivity directly.
        if (RemoteConfig.getInstance()
                .getBoolean(CarouselHighlightConfig.getConfigServerName(), "PersonalizeEnabled", false)) {
            SharedPreferences launchPreferences = getSharedPreferences("framework_config", 0);
            needPersonalization = (launchPreferences == null
                    ? 0 : launchPreferences.getInt("launch_times", 0)) == 0;
        }
        if (needPersonalization) {
            intent = new Intent(this, PersonalizationActivity.class);
            intent.putExtra("next_action_start_main_activity", true);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        intent.putExtra("from", start);
        // Starts as the incoming intent's raw extra; a deep link's dramaId overwrites it below.
        intent.putExtra("drama_id",
                getIntent().getStringExtra("drama_id"));

        String source;

        // The two local-notification start values map to "local_notification". Otherwise, extras
        // with launch_from "message" or any google.message_id map to "remote_notification".
        // Anything else stays null, which leaves open_drama_source unset.
        if ("from_local_follow_drama_notification".equals(start)
                || "from_local_recommended_drama_notification".equals(start)) {
            source = "local_notification";
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null
                    && ("message".equals(extras.get("launch_from"))
                    || extras.get("google.message_id") != null)) {
                source = "remote_notification";
            } else {
                source = null;
            }
        }

        boolean addedPaidDramaId = false;
        LOG.debug("PaidDramaDeeplink landing deeplink data, data="
                + deepLinkData);
        if (deepLinkData != null) {
            intent.putExtra("drama_id", deepLinkData.dramaId);
            TaggedHolder ddid = deepLinkData.trace;
            // A link with no trace, or with a link id different from targetLinkId, is labelled
            // "deep_link". The extra-based link from applyIntentDeepLink shares targetLinkId, so
            // it keeps the notification source or null.
            if (ddid == null
                    || !((String) ddid.slotB).equals(targetLinkId)) {
                source = "deep_link";
            }
            TaggedHolder trace = deepLinkData.trace;
            if (trace != null) {
                intent.putExtra("cytevel.startup_deep_link_trace", trace.toTrace());
            }

            // Only paid dramas with a non-empty id are stored in PaidDramaStore and reported as
            // "paid_drama_saved".
            if (deepLinkData.isIapDrama
                    && !TextUtils.isEmpty(deepLinkData.dramaId)) {
                addedPaidDramaId = true;
                LOG.debug("PaidDramaDeeplink landing add paid drama id, dramaId="
                        + deepLinkData.dramaId);
                PaidDramaStore.addPaidDramaId(getApplicationContext(),
                        deepLinkData.dramaId);
                EventTracker tracker = EventTracker.getInstance();
                HashMap params = BundleUtils.mapOf("action", "paid_drama_saved");
                params.put("drama_id", deepLinkData.dramaId);
                params.put("source", "deep_link");
                tracker.trackEvent("paid_drama_flow", params);
            } else {
                LOG.debug("PaidDramaDeeplink landing skip add paid drama id, dramaId="
                                + deepLinkData.dramaId
                                + ", isIapDrama=" + deepLinkData.isIapDrama);
            }
            // Sets the deep_link_drama_id user property on every handler in both handler lists,
            // and logs it only when logging is enabled.
            EventTracker propertyTracker = EventTracker.getInstance();
            List list = Collections.singletonList(new Pair<>(
                    "deep_link_drama_id", deepLinkData.dramaId));
            for (TrackHandler handler : (CopyOnWriteArrayList<TrackHandler>) propertyTracker.handlers) {
                handler.setUserProperties(list);
            }
            for (TrackHandler handler : (CopyOnWriteArrayList<TrackHandler>) propertyTracker.extraHandlers) {
                handler.setUserProperties(list);
            }
            if (propertyTracker.loggingEnabled) {
                EventTracker.logUserProperties(list);
            }
        }

        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("open_drama_source", source);
        }

        LOG.debug("PaidDramaDeeplink landing final main drama id, dramaId="
                + intent.getStringExtra("drama_id")
                + ", openDramaSource=" + source
                + ", hasDeepLinkData=" + (deepLinkData != null)
                + ", addedPaidDramaId=" + addedPaidDramaId);

        // 跳转首页
        StartupDeepLinkManager manager =
                StartupDeepLinkManager.getInstance(this);
        // The intent was built with an explicit class, so its component is set; the class name is
        // reported as the handoff target.
        String landingEntry = intent.getComponent().getClassName();
        // The manager stops waiting for main start before the exit and routing events are logged
        // from its current target.
        manager.state.waitingForMainStart = false;
        DeepLinkIntents.DeepLinkData launchData =
                manager.getStartupTarget();

        StartupDeepLinkEvents.logEvent(
                launchData != null ? launchData.trace : null,
                "landing_exit",
                launchData != null
                        ? "target_available" : "no_target",
                "original_startup_completed",
                "LandingActivity", null, 0);
        // With no target, the route is logged as fallback_home. The reason is "no_valid_target" if
        // the manager has checked its cache, and "ddl_not_received" otherwise.
        if (launchData == null) {
            StartupDeepLinkEvents.logEvent(
                    null,
                    "route_decision",
                    "fallback_home",
                    manager.cacheChecked
                            ? "no_valid_target" : "ddl_not_received",
                    "LandingActivity", null, 0);
        } else {
            StartupDeepLinkEvents.logEvent(
                    launchData.trace,
                    "target_handoff",
                    "handed_off",
                    landingEntry,
                    "LandingActivity",
                    launchData.dramaId, 0);
        }

        // Nests the extras set so far under start_main_activity_bundle; it has to follow the last
        // putExtra above to include them.
        if (needPersonalization) {
            intent.putExtra("start_main_activity_bundle",
                    intent.getExtras());
        }
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        // Sent after startActivity and records whether the personalization screen was chosen.
        EventTracker startTracker = EventTracker.getInstance();
        HashMap startParams = new HashMap();
        startParams.put("drama_id", intent.getStringExtra("drama_id"));
        startParams.put("open_drama_source", source);
        startParams.put("from", start);
        startParams.put("is_personize_activity", needPersonalization);
        startTracker.trackEvent("first_start_main_ui", startParams);
    }

    /**
     * Offers a parsed link to the manager and, if the manager consumes it and the activity is not
     * finishing, stores it in deepLinkSlot. A null link is ignored. The link is interactive unless
     * its trace link id equals targetLinkId. The slot and its generation change only when the slot
     * is empty, the stored trace is missing, or the link ids differ, so offering the same link
     * twice keeps the generation and M will not start twice for it.
     */
    public final void captureDeepLink(
            DeepLinkIntents.DeepLinkData deepLinkData,
            boolean updateDuringResume) {
        if (deepLinkData == null) {
            return;
        }

        TaggedHolder ddid = deepLinkData.trace;
        boolean isInteractive = ddid == null
                || !((String) ddid.slotB).equals(targetLinkId);
        // 交给 manager 决定是否消费
        boolean consumed = StartupDeepLinkManager.getInstance(this).offerDeepLink(deepLinkData, isInteractive);

        if (!consumed || isFinishing()) {
            return;
        }

        long generation = deepLinkSlot.generation;
        DeepLinkIntents.DeepLinkData currentData =
                (DeepLinkIntents.DeepLinkData) deepLinkSlot.value;
        if (currentData == null
                || currentData.trace == null
                || !((String) currentData.trace.slotB)
                .equals((String) deepLinkData.trace.slotB)) {
            synchronized (deepLinkSlot) {
                deepLinkSlot.value = deepLinkData;
                // The raised generation is the value that M later compares with
                // lastStartGeneration.
                generation = deepLinkSlot.generation += 1L;
            }
        }

        LOG.debug("PaidDramaDeeplink captured deeplink, generation="
                + generation + ", data=" + deepLinkData);
        // onCreate passes false and calls updateStartupTarget once after every source is captured;
        // onNewIntent passes true.
        if (updateDuringResume) {
            updateStartupTarget();
        }
    }

    /**
     * Falls back to the intent's "drama_id" extra only when the slot is empty, so a URI link
     * captured earlier wins. A "drama_id_" prefix is stripped: "drama_id_123" becomes "123", while
     * "456" stays "456".
     */
    public final void applyIntentDeepLink() {
        if (deepLinkSlot.value != null
                || getIntent() == null) {
            return;
        }

        String rawDramaId = getIntent()
                .getStringExtra("drama_id");
        if (TextUtils.isEmpty(rawDramaId)) {
            return;
        }

        String dramaId = rawDramaId.startsWith("drama_id_")
                ? rawDramaId.substring("drama_id_".length())
                : rawDramaId;
        DeepLinkIntents.DeepLinkData data =
                new DeepLinkIntents.DeepLinkData();
        data.fromIntentExtra = true;
        data.dramaId = dramaId;
        // Derive the trace from the manager's "intent" trace, keeping its link id
        TaggedHolder rootDdid =
                StartupDeepLinkManager.getInstance(this).createTrace(
                        "intent");
        // Copies the first three slots of a fresh "intent" trace from the manager and adds the
        // drama id.
        data.trace = new TaggedHolder(
                7,
                (String) rootDdid.slotA,
                (String) rootDdid.slotB,
                (String) rootDdid.slotC,
                dramaId);
        // Must be set before captureDeepLink, so the check there sees this link id and marks the
        // link non-interactive.
        targetLinkId = (String) rootDdid.slotB;
        captureDeepLink(data, false);
    }

    /**
     * Pushes the slot's generation and the target drama id into the LandingPresenter and flags the
     * target as changed. The id comes from the slot link when its dramaId is non-empty, otherwise
     * from the raw "drama_id" extra with any prefix kept, otherwise null. The presenter
     * re-evaluates at once only when its view is attached.
     */
    public final void updateStartupTarget() {
        LandingPresenterContract presenter = (LandingPresenterContract) s.H();
        long updateGeneration = deepLinkSlot.generation;
        DeepLinkIntents.DeepLinkData deepLinkData =
                (DeepLinkIntents.DeepLinkData) deepLinkSlot.value;
        String targetId = deepLinkData != null
                && !TextUtils.isEmpty(deepLinkData.dramaId)
                ? deepLinkData.dramaId
                : getIntent() == null
                ? null : getIntent().getStringExtra("drama_id");
        LandingPresenter landingPresenter = (LandingPresenter) presenter;
        landingPresenter.targetGeneration = updateGeneration;
        landingPresenter.targetDramaId = targetId;
        landingPresenter.targetChanged = true;
        LandingPresenter.logger.debug("startup target changed, generation="
                + updateGeneration + ", dramaId=" + targetId);
        if (landingPresenter.viewAttached) {
            landingPresenter.evaluateStartup();
        }
    }

    /**
     * Called from onResume. It does nothing if neither startup nor an interstitial is pending, or
     * if the activity is finishing or destroyed. It also waits while startup is pending and
     * BaseAppOpenLandingActivity.z equals 9. Otherwise it re-enters K only when the manager is not
     * completed and now holds a deep link, which routes straight to the target.
     */
    public final void startWhenResumed() {
        if ((!startupPending && !interstitialRequested)
                || isFinishing() || isDestroyed() || i) {
            return;
        }

        if (startupPending
                && BaseAppOpenLandingActivity.z == 9) {
            return;
        }

        // 恢复时重新同步
        if (!StartupDeepLinkManager.getInstance(this).isCompleted()
                && StartupDeepLinkManager.getInstance(this).state.hasDeepLink()) {
            K();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // On recreation with launch input already handled, the intent's data and drama extras are
        // removed before super.onCreate so they are not parsed again, and targetLinkId is
        // restored.
        launchInputHandled = bundle != null
                && bundle.getBoolean(
                STARTUP_EXTRA_LAUNCH_INPUT_HANDLED, false);
        if (launchInputHandled) {
            Intent intent = getIntent();
            if (intent != null) {
                intent.setData(null);
                intent.removeExtra("drama_id");
                intent.removeExtra("cytevel.startup_deep_link_trace");
            }
            targetLinkId = bundle.getString(
                    STARTUP_EXTRA_TARGET_LINK_ID);
        }

        super.onCreate(bundle);
        LOG.debug("[playback_route] landing="
                + System.identityHashCode(this)
                + ", from=" + getIntent().getStringExtra("from")
                + ", dramaId="
                + getIntent().getStringExtra("drama_id"));
        PlaybackStateManager.resetPlaybackState();
        DeviceUtils.setNavigationBarAppearance(getWindow(),
                false);
        setContentView(R.layout.activity_landing);
        progressBar = findViewById(R.id.hpb_landing);

        StartupDeepLinkManager manager =
                StartupDeepLinkManager.getInstance(this);
        // Starts a manager session that knows whether input was already handled, then registers
        // both listeners; onDestroy removes them.
        manager.startSession(launchInputHandled);
        manager.listeners.add(
                startupListener);
        FacebookDeepLinkHelper.listeners.add(deepLinkListener);
        listenerRegistered = true;

        // First launch only. The data URI is cleared from the intent and parsed as "google_ads",
        // then the "drama_id" extra is tried as a fallback, and the input is marked handled.
        if (!launchInputHandled) {
            Intent launchIntent = getIntent();
            DeepLinkIntents.DeepLinkData directDeepLink;
            if (launchIntent == null) {
                directDeepLink = null;
            } else {
                Uri directData = launchIntent.getData();
                launchIntent.setData(null);
                StartupDeepLinkManager cached;
                // Reads the existing manager instance under the class lock without creating one.
                // When it is null, a trace with two random UUIDs and the "intent" label is used
                // instead.
                synchronized (StartupDeepLinkManager.class) {
                    cached = StartupDeepLinkManager.instance;
                }
                directDeepLink = DeepLinkHandler.parseDeepLink(
                        "google_ads",
                        directData,
                        cached != null
                                ? cached.createTrace("intent")
                                : new TaggedHolder(7, UUID.randomUUID().toString(),
                                UUID.randomUUID().toString(), "intent", null),
                        null);
            }

            captureDeepLink(directDeepLink, false);
            applyIntentDeepLink();
            launchInputHandled = true;
        }

        // The pending Facebook URI is read and then cleared, and it is processed even on
        // recreation, unlike the launch intent.
        Uri facebookUri = FacebookDeepLinkHelper.pendingDeepLinkUri;
        FacebookDeepLinkHelper.pendingDeepLinkUri = null;
        DeepLinkIntents.DeepLinkData facebookDeepLink = null;
        if (facebookUri != null) {
            StartupDeepLinkManager cached;
            synchronized (StartupDeepLinkManager.class) {
                cached = StartupDeepLinkManager.instance;
            }
            facebookDeepLink = DeepLinkHandler.parseDeepLink(
                    "facebook_ads",
                    facebookUri,
                    cached != null
                            ? cached.createTrace("facebook")
                            : new TaggedHolder(7, UUID.randomUUID().toString(),
                            UUID.randomUUID().toString(), "facebook", null),
                    null);
        }
        captureDeepLink(facebookDeepLink, false);

        // Runs only after every source is captured: the manager refreshes, startupListener runs
        // once, and the presenter gets the final target.
        manager.state.landingVisible = true;
        manager.refresh();
        startupListener.run();
        updateStartupTarget();

        // Checks the saved bundle, not launchInputHandled, which is always true here, so
        // notification clicks are reported only for a fresh launch.
        if (bundle == null || !bundle.getBoolean(
                STARTUP_EXTRA_LAUNCH_INPUT_HANDLED, false)) {
            String from = C;

            if ("from_local_follow_drama_notification".equals(from)
                    || "from_local_recommended_drama_notification"
                    .equals(from)
                    || "from_remote_json".equals(from)) {
                String style = getIntent()
                        .getStringExtra("style");
                HashMap params = new HashMap();
                if (!TextUtils.isEmpty(style)) {
                    params.put("style", style);
                }
                params.put("from", from);

                String scene = getIntent()
                        .getStringExtra("scene");
                if (!TextUtils.isEmpty(scene)) {
                    params.put("scene", scene);
                }

                params.put("language",
                        LocaleUtils.getAppLocale()
                                .getLanguage());
                params.put("drama_id",
                        getIntent()
                                .getStringExtra("drama_id"));
                EventTracker.getInstance().trackEvent(
                        "click_drama_notification", params);
            }

            if ("from_remote_message".equals(from)) {
                EventTracker tracker = EventTracker.getInstance();
                HashMap remoteParams = new HashMap();
                remoteParams.put("language",
                        LocaleUtils
                                .getAppLocale()
                                .getLanguage());
                remoteParams.put("drama_id",
                        getIntent()
                                .getStringExtra(
                                        "drama_id"));
                tracker.trackEvent(
                        "click_remote_message_notification",
                        remoteParams);
            }
        }

        DeviceUtils.applyDefaultInsets(8,
                findViewById(R.id.bottom_view));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        setIntent(intent);
        launchInputHandled = false;
        LOG.debug("[playback_route] landing="
                + System.identityHashCode(this)
                + ", event=new_intent"
                + ", from=" + intent
                .getStringExtra("from")
                + ", dramaId="
                + intent.getStringExtra("drama_id"));
        super.onNewIntent(intent);
        synchronized (deepLinkSlot) {
            deepLinkSlot.value = null;
        }
        targetLinkId = null;
        StartupDeepLinkManager.getInstance(this).startSession(false);
        Uri data = intent.getData();
        intent.setData(null);
        StartupDeepLinkManager cached;
        synchronized (StartupDeepLinkManager.class) {
            cached = StartupDeepLinkManager.instance;
        }
        captureDeepLink(
                DeepLinkHandler.parseDeepLink(
                        "google_ads",
                        data,
                        cached != null
                                ? cached.createTrace("intent")
                                : new TaggedHolder(7, UUID.randomUUID().toString(),
                                UUID.randomUUID().toString(), "intent", null),
                        null),
                true);
        applyIntentDeepLink();
        updateStartupTarget();
        launchInputHandled = true;
        StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(this);
        manager.state.landingVisible = true;
        manager.refresh();
        PlaybackStateManager.resetPlaybackState();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the values that onCreate's recreation branch reads back.
        outState.putBoolean(
                STARTUP_EXTRA_LAUNCH_INPUT_HANDLED,
                launchInputHandled);
        outState.putString(STARTUP_EXTRA_TARGET_LINK_ID, targetLinkId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        startWhenResumed();
    }

    @Override
    public final void onDestroy() {
        // Unregisters both listeners and clears the slot so no link outlives this activity.
        if (listenerRegistered) {
            FacebookDeepLinkHelper.listeners.remove(
                    deepLinkListener);
            listenerRegistered = false;
        }
        StartupDeepLinkManager.getInstance(this).listeners.remove(
                startupListener);
        synchronized (deepLinkSlot) {
            deepLinkSlot.value = null;
        }
        super.onDestroy();
    }
}
