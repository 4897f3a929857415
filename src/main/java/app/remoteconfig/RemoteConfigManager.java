/*
 * Coordinates the remote config client through static state: the client, a ready flag, the setup
 * callback and one foreground refresher. onRefreshed is the entry point after a fetch. Its first
 * call sets ready and runs initialize, which wires parsers and resolvers into the RemoteConfig
 * singleton, records the first-init time, sends a one-time ready event and notifies observers and
 * listeners. Later calls ask setup to refresh only when the stored version id changes. The typed
 * reads check readiness, then key presence, then the active config before the defaults. Each
 * refresh also re-registers the realtime listener and reapplies the foreground-refresh switch.
 */
package app.remoteconfig;

import app.analytics.EventTracker;
import appcontext.ConfigContext;
import appcontext.RemoteConfigObserver;
import app.holder2.ExtractorTypeId;
import app.holder2.TaggedHolder;
import conditions.ConditionResolver;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import ads3.AppStateController;
import executors.ResultSuccessMapper;
import facade.FrcConfig;
import foreground.ForegroundListenerSlot;
import configmanager.RemoteConfigInitializer;
import configmanager.RemoteConfigParams;
import configmanager.RemoteConfigSetup;
import frc.RealtimeClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import frccache.ConfigSnapshot;
import frccache.ConfigValueReader;
import installation.CompletionLatchListener;
import loader.ConfigLoader;
import prefs.PrefsStore;
import util.AppStatus;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.CountDownLatch;

import net.pubnative.lite.sdk.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemoteConfigManager {
    /**
     * When null, initialize does nothing and a changed version id triggers no refresh.
     */
    public static RemoteConfigSetup setup;
    /**
     * isReady needs this to be non-null as well as the ready flag.
     */
    public static RealtimeClient firebaseRemoteConfig;
    /**
     * At most one registration is kept, because addRealtimeMonitor removes the previous one first.
     */
    public static RealtimeClient.Registration realtimeMonitor;
    public static final AppLogger logger = new AppLogger(AppLogger.decryptString(""));
    /**
     * Set only by the first onRefreshed call and never reset in this class.
     */
    public static boolean ready = false;

    public static boolean frcEnabled = true;

    /**
     * Single shared refresher; starting and stopping it happen under its own lock.
     */
    public static final ForegroundRefresher foregroundRefresher = new ForegroundRefresher(new ExtractorTypeId(4));

    /**
     * Requires setup. The components are wired before loadPlaceholders runs, and
     * remoteConfig.ready is set only afterwards, so BaseConfigReader's getLong and getTime keep
     * returning defaults until wiring and placeholder loading are done.
     */
    public static void initialize() {
        RemoteConfigSetup callback = setup;
        if (callback == null) {
            return;
        }
        logger.debug("");
        RemoteConfigInitializer components = callback.components;
        FrcConfig frcConfig = new FrcConfig();
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        RemoteConfigParams appConfig = components.params;
        LocalDefaults parser = new LocalDefaults();
        parser.fixedRandomNumber = appConfig.randomNumber;
        remoteConfig.serializer = appConfig;
        remoteConfig.frcConfig = frcConfig;
        remoteConfig.localDefaults = parser;
        ConditionResolver resolver = new ConditionResolver();
        // The resolver and the placeholder loader both read through the same FrcConfig instance.
        resolver.source = frcConfig;
        remoteConfig.placeholderResolver = resolver;
        remoteConfig.placeholderStore = new ConfigLoader(appConfig);
        remoteConfig.placeholderStore.callback = frcConfig;
        // Built from the placeholder store and local defaults, so it must follow both assignments
        // above.
        remoteConfig.keyProvider = new TaggedHolder(remoteConfig.placeholderStore, remoteConfig.localDefaults);
        remoteConfig.loadPlaceholders();

        // Record the time of the first initialization only once
        Context context = AppContextHolder.context;
        SharedPreferences preferences = context.getSharedPreferences("app_remote_config", 0);
        // A missing preferences file or a stored value of 0 or less counts as not recorded, so the
        // first time is written once and kept by later runs.
        if ((preferences == null ? 0L : preferences.getLong("first_init_time", 0L)) <= 0L) {
            long now = System.currentTimeMillis();
            SharedPreferences firstInitPreferences = AppContextHolder.context.getSharedPreferences("app_remote_config", 0);
            SharedPreferences.Editor editor = firstInitPreferences == null ? null : firstInitPreferences.edit();
            if (editor != null) {
                editor.putLong("first_init_time", now);
                editor.apply();
            }
        }
        remoteConfig.ready = true;

        ConfigContext configContext = components.context;
        SharedPreferences eventPreferences = configContext.getSharedPreferences("app_remote_config", 0);
        // The flag is written before the event is sent. If the preferences cannot be opened,
        // nothing is stored and the event goes out on each initialize.
        if (eventPreferences == null || !eventPreferences.getBoolean("has_sent_first_remote_config_ready_event", false)) {
            SharedPreferences sentPreferences = configContext.getSharedPreferences("app_remote_config", 0);
            SharedPreferences.Editor editor = sentPreferences == null ? null : sentPreferences.edit();
            if (editor != null) {
                editor.putBoolean("has_sent_first_remote_config_ready_event", true);
                editor.apply();
            }
            EventTracker.getInstance().sendEvent("th_first_remote_config_ready", null);
        }

        // Observers run synchronously on the calling thread, in list order.
        ArrayList observers = components.context.observers;
        int observerCount = observers.size();
        for (int i = 0; i < observerCount; i++) {
            ((RemoteConfigObserver) observers.get(i)).onConfigReady();
        }

        RemoteConfig owner = components.store;
        RemoteConfig.loadEventFilters(owner);
        // The loop iterates a copy while still holding the lock, so a listener that edits
        // owner.listeners does not disturb it.
        synchronized (owner.listeners) {
            ArrayList listeners = new ArrayList(owner.listeners);
            int listenerCount = listeners.size();
            for (int i = 0; i < listenerCount; i++) {
                ((LifecycleListener) listeners.get(i)).onBackground();
            }
        }
        // Queued runnables are posted and then cleared, so each one is posted once.
        synchronized (owner.pendingListeners) {
            ArrayList runnables = owner.pendingListeners;
            int runnableCount = runnables.size();
            for (int i = 0; i < runnableCount; i++) {
                AppContextHolder.post((Runnable) runnables.get(i));
            }
            owner.pendingListeners.clear();
        }
    }

    /**
     * Returns false before readiness. Otherwise a key counts as present when either cached
     * snapshot's JSON holds it.
     */
    public static boolean containsKey(String key) {
        if (!isReady()) {
            a_2.q("Frc is not ready. Key: ", key, logger);
            return false;
        }
        // Read the private config caches by reflection and check both of them
        try {
            Field fdActiveConfig = RealtimeClient.class.getDeclaredField("");
            fdActiveConfig.setAccessible(true);
            ConfigSnapshot config = (ConfigSnapshot) fdActiveConfig.get(firebaseRemoteConfig);
            if (config != null) {
                ConfigContainer payload = config.getCached();
                JSONObject values;
                // A hit in the first snapshot returns at once. The second snapshot is read only on
                // a miss, and a null snapshot or payload there means absent.
                if (payload != null && (values = payload.configs) != null && values.has(key)) {
                    return true;
                }
            }
            Field fdFallbackConfig = RealtimeClient.class.getDeclaredField("");
            fdFallbackConfig.setAccessible(true);
            config = (ConfigSnapshot) fdFallbackConfig.get(firebaseRemoteConfig);
            if (config == null) {
                return false;
            }
            ConfigContainer payload = config.getCached();
            JSONObject values;
            if (payload == null || (values = payload.configs) == null || !values.has(key)) {
                return false;
            }
        } catch (final NoSuchFieldException | IllegalAccessException e) {
            logger.error(null, e);
            // Reflection failed, fall back to the source of the value
            return firebaseRemoteConfig.valueReader.getValue(key).source != 0;
        }
        return true;
    }

    /**
     * Unless manual, the fetch is skipped when a last success time is stored and lies less than
     * CACHE_EXPIRATION_MILLIS in the past. For example, last=1000 and now=5000 give an interval of
     * 4000, which skips if that is under the limit. A missing time (-1) or a clock earlier than
     * last never skips.
     */
    public static void fetchAndActivate(boolean manual){
        if (!manual) {
            long now = System.currentTimeMillis();
            long last = RemoteConfigConstants.CONFIG_STORE.getLong(AppContextHolder.context, "last_successful_refresh_time_millis", -1L);
            if (last >= 0 && now >= last) {
                long interval = now - last;
                if (interval < RemoteConfigConstants.CACHE_EXPIRATION_MILLIS) {
                    logger.debug("Skip firebaseRemoteFetchAndActivate, last successful refresh is within 12 hours");
                    return;
                }
            }
        }
        logger.debug("firebaseRemoteFetchAndActivate, forceRefresh: "+manual);
        CountDownLatch latch = new CountDownLatch(1);
        // The task chain runs asynchronously and this method returns without waiting for it.
        Task fetchTask = firebaseRemoteConfig.fetchHandler.fetch(0L);
        fetchTask.onSuccessTask(ResultSuccessMapper.INSTANCE, result -> Tasks.forResult(null))
                .onSuccessTask(new ExtractorTypeId(6))
                .addOnCompleteListener(new CompletionLatchListener(latch));
    }


    /**
     * Always manual, so the interval check in fetchAndActivate is bypassed.
     */
    public static void refresh() {
        if (!isReady() || firebaseRemoteConfig == null) {
            return;
        }
        fetchAndActivate(true);
    }

    /**
     * Checks the active config first, then the defaults. Listeners are notified only on an active
     * hit. A present key whose value matches neither pattern returns false, not defaultValue, and
     * no test-mode key resolution is applied here.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        if (!isReady()) {
            logger.debug("Frc is not ready, key:".concat(key));
            return defaultValue;
        }
        if (!containsKey(key)) {
            return defaultValue;
        }
        ConfigValueReader reader = firebaseRemoteConfig.valueReader;
        ConfigSnapshot activeConfig = reader.activeConfig;
        String activeValue = ConfigValueReader.getStringFromCache(activeConfig, key);
        if (activeValue != null) {
            if (ConfigValueReader.TRUE_PATTERN.matcher(activeValue).matches()) {
                reader.notifyListeners(key, activeConfig.getCached());
                return true;
            }
            if (ConfigValueReader.FALSE_PATTERN.matcher(activeValue).matches()) {
                reader.notifyListeners(key, activeConfig.getCached());
                return false;
            }
        }
        String defaultConfigValue = ConfigValueReader.getStringFromCache(reader.defaultConfig, key);
        if (defaultConfigValue != null) {
            if (ConfigValueReader.TRUE_PATTERN.matcher(defaultConfigValue).matches()) {
                return true;
            }
            if (ConfigValueReader.FALSE_PATTERN.matcher(defaultConfigValue).matches()) {
                return false;
            }
        }
        ConfigValueReader.logMissingValue(key, "Boolean");
        return false;
    }

    /**
     * Returns 0 both when not ready and when the key is absent, so callers cannot tell these cases
     * from a stored 0. JSONObject.getLong also accepts numeric strings, so "42" gives 42, while
     * "abc" throws and falls through to the defaults.
     */
    public static long getLong(String key) {
        if (!isReady()) {
            a_2.q("Frc is not ready. Key:", key, logger);
            return 0;
        }
        key = resolveKey(key);
        if (!containsKey(key)) {
            return 0;
        }
        ConfigValueReader reader = firebaseRemoteConfig.valueReader;
        ConfigSnapshot activeConfig = reader.activeConfig;
        ConfigContainer activePayload = activeConfig.getCached();
        Long activeValue = null;
        if (activePayload != null) {
            try {
                activeValue = activePayload.configs.getLong(key);
            } catch (JSONException e) {
                activeValue = null;
            }
        }
        if (activeValue != null) {
            reader.notifyListeners(key, activeConfig.getCached());
            return activeValue;
        }
        ConfigContainer defaultPayload = reader.defaultConfig.getCached();
        Long defaultValue = null;
        if (defaultPayload != null) {
            try {
                defaultValue = defaultPayload.configs.getLong(key);
            } catch (JSONException e) {
                // Not present as a long in the defaults either
            }
        }
        if (defaultValue != null) {
            return defaultValue;
        }
        ConfigValueReader.logMissingValue(key, "Long");
        return 0;
    }

    /**
     * In test mode, foo becomes test_foo when that key exists; otherwise foo is returned
     * unchanged.
     */
    public static String resolveKey(String key) {
        if(RemoteConfigTestMode.isTestEnabled(AppContextHolder.context)) {
            String newKey = "test_" + key;
            if (containsKey(newKey)) {
                return newKey;
            }
        }
        return key;
    }

    public static boolean isReady() {
        return firebaseRemoteConfig != null && ready;
    }

    /**
     * The first call sets ready before reading the version id, because getLong returns 0 until
     * isReady is true. Later calls refresh setup only for a new id. For example, with 17 stored,
     * an incoming 17 is skipped and 18 is stored and refreshed, and a stored 0 always refreshes.
     */
    public static void onRefreshed(boolean needRefreshLocalConditionVersion, boolean isActive) {
        if (!ready) {
            ready = true;
            if (needRefreshLocalConditionVersion) {
                // Cache the versionId of the refreshed config.
                long versionId = getLong("");
                RemoteConfigConstants.CONFIG_STORE.putLong(AppContextHolder.context, "last_refreshed_frc_version_id", versionId);
            }
            if (!CustomConditions.flushPendingUpdates()) {
                CustomConditions.consumePendingFlag();
            }
            initialize();
            logger.debug("OnReady callback hasn't called. Call onReady callback");
        } else if (needRefreshLocalConditionVersion) {
            // The class lock keeps concurrent refreshes from both reading the old id and both
            // triggering a refresh.
            synchronized (RemoteConfigManager.class) {
                long versionId = getLong("");
                logger.debug("==> onFrcRefreshed, versionId: "+versionId);
                PrefsStore prefs = RemoteConfigConstants.CONFIG_STORE;
                long lastRefreshedVersionId = prefs.getLong(AppContextHolder.context, "last_refreshed_frc_version_id", 0L);
                if (lastRefreshedVersionId > 0 && lastRefreshedVersionId == versionId) {
                    logger.debug("==> onFrcRefreshed, versionId: "+versionId+" is the same as last refreshed versionId");
                } else {
                    prefs.putLong(AppContextHolder.context, "last_refreshed_frc_version_id", versionId);
                    RemoteConfigSetup callback = setup;
                    if (callback != null) {
                        callback.refreshRemoteConfig();
                    }
                }
            }
        }
        // The non-short-circuit & still requires both flags. This time is what fetchAndActivate
        // reads to skip early fetches.
        if (needRefreshLocalConditionVersion & isActive) {
            long now = System.currentTimeMillis();
            RemoteConfigConstants.CONFIG_STORE.putLong(AppContextHolder.context, "last_successful_refresh_time_millis", now);
        }
        // Runs on every call, so the realtime registration is renewed and the foreground setting
        // follows the latest config.
        addRealtimeMonitor();
        setForegroundRefreshEnabled();
    }

    /**
     * Locked on the class, together with removeRealtimeMonitor. If register throws, the old
     * registration is already gone and realtimeMonitor stays null.
     */
    public static synchronized void addRealtimeMonitor() {
        if (firebaseRemoteConfig == null) {
            return;
        }
        removeRealtimeMonitor();
        try {
            realtimeMonitor = firebaseRemoteConfig.register(new RealtimeUpdateListener());
            logger.debug("addRealtimeMonitor Version id: "+getLong(""));
        } catch (final RuntimeException e) {
            logger.error("Add realtime monitor failed", null);
            logger.error(null, e);
        }
    }

    public static synchronized void removeRealtimeMonitor() {
        RealtimeClient.Registration monitor = realtimeMonitor;
        if (monitor == null) {
            return;
        }
        // The listener is removed from the registry's set under that set holder's lock before the
        // field is cleared.
        TaggedHolder registry = (TaggedHolder) monitor.secondary;
        RealtimeUpdateListener listener = (RealtimeUpdateListener) monitor.primary;
        synchronized (registry) {
            ((LinkedHashSet) registry.slotA).remove(listener);
        }
        realtimeMonitor = null;
    }

    /**
     * The flag defaults to true when the client is not ready or lacks the key. The started flag
     * makes repeated enable or disable calls no-ops.
     */
    public static void setForegroundRefreshEnabled() {
        if (getBoolean("com_RemoteConfigRefreshWhenAppForegroundEnabed", true)) {
            ForegroundRefresher refresher = foregroundRefresher;
            synchronized (refresher) {
                if (!refresher.started) {
                    refresher.started = true;
                    Runnable refreshTask = refresher.refreshTask = refresher::onAppGoForeground;
                    ForegroundListenerSlot slot = refresher.listenerSlot;
                    synchronized (slot) {
                        // Any previous listener is unregistered before the new one is added, so
                        // only one foreground listener is active.
                        slot.unregister();
                        slot.listener = new ForegroundListener(refreshTask);
                        AppStateController stateController = AppStateController.getInstance();
                        stateController.listeners.add((ForegroundListener) slot.listener);
                    }
                    AppLogger refresherLogger = ForegroundRefresher.LOG;
                    refresherLogger.debug("Start FRC app foreground refresh");
                    // When the app is already in the foreground, no transition event will arrive,
                    // so the refresh runs immediately.
                    if (AppStatus.isAppInForeground(false)) {
                        refresherLogger.debug("Already app foreground, call onAppGoForeground");
                        refresher.onAppGoForeground();
                    }
                }
            }
            logger.debug("Enable AppForeground refresh");
            return;
        }
        ForegroundRefresher refresher = foregroundRefresher;
        synchronized (refresher) {
            if (refresher.started) {
                refresher.started = false;
                // The slot is unregistered only if a task was set, and clearing the task lets a
                // later enable create a fresh one.
                if (refresher.refreshTask != null) {
                    refresher.listenerSlot.unregister();
                    refresher.refreshTask = null;
                }
                ForegroundRefresher.LOG.debug("Stop FRC app foreground refresh");
            }
        }
        logger.debug("Disable AppForeground refresh by remote config, com_RemoteConfigRefreshWhenAppForegroundEnabed: false");
    }

}
