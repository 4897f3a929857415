/*
 * Sets up the app's process-wide services, each in a fixed order in onCreate. It builds file
 * logging with size and age limits plus an in-memory cache, installs the crash handler and applies
 * stored debug and fake-region preferences. It then runs the initializers, does install and
 * version bookkeeping, starts a Firebase Remote Config fetch alongside XML defaults, records the
 * install source, configures deep-link routing and starts the toolbar service, drama and ads
 * delegates. attachBaseContext registers log tags before any of this runs. getLocale reads the
 * chosen language from preferences. Most shared state sits in static fields of AppLogger,
 * LogRuntime, RemoteConfigManager, DeviceUtils and DeepLinkRouter.
 */
package com.zenvovia.application;

import appcontext.ConfigContext;

import logdir.LogDirectoryProvider;



import common.ActivityRegistry;
import app.core3.AppContextHolder;
import common.BaseApplication;
import app.core3.ExceptionReporter;
import common.InstallReferrerListener;
import app.bridge.MultiBridge;
import app.deeplink.DeepLinkRouter;
import app.deeplink.StartupDeepLinkManager;
import app.naming.SinkKeyFactory;
import attribution.LinkReceiver;
import common.InstallSourceLogger;
import app.core3.AppLogger;
import prefs.PrefsStore;

import logcache.LogCache;

import ads.helpers.StringUtils;

import logutil.LogMessageAppender;

import logging.LogConfig;
import logging.LogDispatcher;
import logging.LogRuntime;

import loginit.LogInitializer;

import logwriters.LogWriterSet;

import appinit.AppInitializer;
import appinit.ConfigInitializer;
import appinit.ContextHelper;

import prefs.ActivityManifestEntry;
import prefs.AppPreferences;
import prefs.ServiceManifestEntry;

import components.ComponentContainer;

import theme.ThemeController;

import logformat.LogFormatter;

import permission.PermissionRequestCache;
import permission.PermissionRequestTracker;

import remoteconfig.FetchCallable;
import remoteconfig.RemoteConfigComponent;
import frc.RealtimeClient;
import remoteconfig.RemoteConfigSettings;

import configmanager.RemoteConfigInitializer;
import configmanager.RemoteConfigLock;
import app.remoteconfig.RemoteConfigManager;
import configmanager.RemoteConfigParams;
import configmanager.RemoteConfigSetup;
import app.remoteconfig.RemoteConfig;

import app.permission3.RuntimePermissionHelper;

import executors.ResultSuccessMapper;

import appcore.AppVersionHelper;
import locale.LanguageNames;
import appcore.SettingsActivity;
import appcore.ToolbarDebugActivity;
import appcore.UncaughtExceptionHandlerInstaller;

import tasks.SuccessTaskHandler;

import logfile.LogFile;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import appdata.AppDataProvider;
import ads3.AdsManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.zenvovia.activities.ChooseLanguageActivity;
import com.zenvovia.activities.DeveloperActivity;
import com.zenvovia.activities.LandingActivity;
import com.zenvovia.activities.MainActivity;
import com.zenvovia.activities.RemoveAdsActivity;
import com.zenvovia.service.ToolbarService;
import com.zenvovia.view.NavigationDotView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;

import app.util.DeviceUtils;
import appsupport.EnvironmentConfig;
import appsupport.RegionConfig;
import appsupport.ServiceStub;
import app.util.ServiceStarter;
import app.delegate.DramaAppDelegate;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import logsystem.LogSystem;

import logwriter.LogWriter;

import filelog.FileLogWriter;

import sizeretention.SizeRetentionPolicy;

import ageretention.AgeRetentionPolicy;
import ag.EventParams;
import app.consent.UmpConsentHandler;
import app.core2.DebugComponent;
import app.core2.FragmentAdsAppDelegate;

import ads.AdConfigProvider;

import receiver.ReceiverRegistry;

import notification.NotificationChannelConfig;

/**
 * Added in onCreate as an observer of ProcessLifecycleOwner, so onStateChanged receives app-wide
 * lifecycle events rather than per-activity ones.
 */
public class MainApplication extends BaseApplication implements LifecycleEventObserver {
    public static final AppLogger LOGGER = new AppLogger("MainApplication");
    /**
     * Null until onCreate fills it with ConfigInitializer then LogInitializer; each element is
     * cast to AppInitializer and run in insertion order.
     */
    public ArrayList initializers;


    /**
     * Starts ToolbarService through ServiceStarter unless the "allow_toolbar" preference is false.
     * highPriority is passed straight through, with false and null for the other two startService
     * arguments.
     */
    public static void startToolbarService(Context context, boolean highPriority) {
        LOGGER.debug(StringUtils.concat("startToolbarService, highPriority:", highPriority));

        ServiceStarter.getInstance(context);
        ServiceStarter serviceStub = ServiceStarter.getInstance(context);
        ContextHelper mContextHelper = new ContextHelper(context);
        serviceStub.getClass();


        PrefsStore prefs = AppPreferences.INSTANCE;
        // Defaults to true, so a missing key counts as allowed and a fresh install starts the
        // toolbar.
        boolean allowToolbar = prefs.getBoolean(context, "allow_toolbar", true);
        if (allowToolbar) {
            Intent intent = new Intent(context, ToolbarService.class);
            ServiceStarter.getInstance(context).startService(intent, highPriority, false, null);
        }
    }

    @Override
    public final Locale getLocale(Context context) {
        // A null context is reported to ExceptionReporter as an IllegalStateException, not thrown,
        // and the method returns null.
        if (context == null) {
            ExceptionReporter.getInstance().reportException(new IllegalStateException("Call getLocale(Context context), but context is null"));
            return null;
        }

        PrefsStore prefs = AppPreferences.INSTANCE;
        String language = prefs.getString(context, "language", null);
        // No stored "language" also yields null, so callers must handle a null Locale in both
        // cases.
        if (language == null) {
            return null;
        }
        // The stored language string is turned into a Locale by LanguageNames.
        return LanguageNames.toLocale(language);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is attached first so anything registered below can rely on it.
        super.attachBaseContext(base);

        // Android calls attachBaseContext before onCreate, so these class-to-tag mappings exist
        // before any logging in onCreate; each class maps to the fixed hex string shown, used
        // as-is.
        AppLogger.registerTag(LogInitializer.class, "260B1C252F173202030A033E1313");
        AppLogger.registerTag(SettingsActivity.class, "34070E163A2F130B1F0A16");
        AppLogger.registerTag(ToolbarDebugActivity.class, "220E1C1D0B15170404270133171315");
        AppLogger.registerTag(ToolbarService.class, "330000083D0604340A1D12360413");
        AppLogger.registerTag(ChooseLanguageActivity.class, "2407000B2C023A060108113E0013260C1B0D290E021E");
        AppLogger.registerTag(RemoveAdsActivity.class, "350A020B290237031C2E072B0E000E1B16");
        AppLogger.registerTag(MainActivity.class, "2A0E060A1E04020E19061026");
        AppLogger.registerTag(LandingActivity.class, "2B0E0100360911260C1B0D290E021E");
        AppLogger.registerTag(DeveloperActivity.class, "230A1901330806021D2E072B0E000E1B16");
        AppLogger.registerTag(ActivityManifestEntry.class, "240001102D081A0B0A1D");
        AppLogger.registerTag(ServiceManifestEntry.class, "330722013B0E172300180A330817032E1F0D");
        AppLogger.registerTag(NavigationDotView.class, "290E190D3806020E0001203013200E0A18");

        AppLogger.registerTag(ActivityRegistry.class, "33071D013E0326080003303E141D142A17013C1202081D");

        AppLogger.registerTag(ServiceStub.class, "37060103");
        AppLogger.registerTag(EnvironmentConfig.class, "341B1D0D31002313060317");
        AppLogger.registerTag(RegionConfig.class, "210603010A131F0B1C");
        AppLogger.registerTag(ExceptionReporter.class, "3307060A342404061C070826131F041C");
        AppLogger.registerTag(AppDataProvider.class, "370A0100360911260B1C");
        AppLogger.registerTag(AdsManager.class, "260B1C");
        AppLogger.registerTag(NotificationChannelConfig.class, "2A0E17253B2A1303060E10360818");
        AppLogger.registerTag(AdConfigProvider.class, "260B020B3D26122A0A0B0D3E131F0801");
        AppLogger.registerTag(ReceiverRegistry.class, "263D2021290218132B0A083A0017130A");
        AppLogger.registerTag(PermissionRequestTracker.class, "3106190B0F02040A061C17360818321B0608");
        AppLogger.registerTag(PermissionRequestCache.class, "2A061A0D0F02040A061C17360818321B0608");

        AppLogger.registerTag(RuntimePermissionHelper.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");
        AppLogger.registerTag(RuntimePermissionGuideActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
    }

        @Override
        public final void onCreate() {
            // The superclass runs first; logging is configured next so every later step in this
            // method logs through the file writer.
            super.onCreate();

            // The directory is resolved before the FileLogWriter builder needs it.
            String logDirectory = LogDirectoryProvider.getLogDirectory(this);

            AppLogger.logTag = "CyteVel";

            AppLogger.useCustomSink = true;
            AppLogger.consoleOutput = false;
            // Base level is 4; it drops to 1 further down when a debug or log-collection flag is
            // stored.
            AppLogger.level = 4;
            AppLogger.useCustomSink = true;

            // useCustomSink was just set true, so this file-logging block runs on every start.
            if (AppLogger.useCustomSink) {
                LogConfig.Builder builder = new LogConfig.Builder();
                builder.tag = "CyteVel";
                // The file output config has its own level, separate from AppLogger.level.
                builder.level = 5;
                LogConfig logConfig = builder.build();
                LogCache logCache = new LogCache(12);
                FileLogWriter.Builder fileLogWriterBuilder = new FileLogWriter.Builder();
                fileLogWriterBuilder.directory = logDirectory;
                fileLogWriterBuilder.file = new LogFile("log.txt");
                LogFormatter formatter = new LogFormatter();
                // Placeholders: d becomes a date part, l a level part, t a thread part and m the
                // message, per the branches below.
                String pattern = "{d} {l}/{t}: {m}";
                formatter.pattern = pattern;

                ArrayList<String> formatParts = new ArrayList<String>(4);

                // The loop body is empty because the update clause does the work: each PATTERN
                // match adds its first group to formatParts, in pattern order.
                for(Matcher matcher = LogFormatter.PATTERN.matcher("{d} {l}/{t}: {m}"); matcher.find(); formatParts.add(matcher.group(1))) {
                }

                int count = formatParts.size();
                ArrayList formatters = new ArrayList(count);


                for (String token : formatParts) {
                    // rawToken keeps the braces so each part knows the exact text it replaces in
                    // the pattern.
                    String rawToken = StringUtils.concat("{", token, "}");
                    String trimmed = token.trim();
                    LogFormatter.FormatPart formatPart = null;
                    // A token like "d HH:mm" uses the text after "d " as the date format, giving
                    // "HH:mm". The length check keeps the format non-empty.
                    if (formatPart == null && trimmed.startsWith("d ") && trimmed.length() > 2) {
                        String datePattern = trimmed.substring(2);
                        formatPart = new LogFormatter.DatePart(rawToken, datePattern);
                    } else if (formatPart == null && trimmed.equals("d")) {
                        formatPart = new LogFormatter.DatePart(rawToken, "yyyy-MM-dd HH:mm:ss.SSS");
                    }


                    if (formatPart == null) {
                        // Lowercase l and uppercase L both make a LevelPart and differ only in the
                        // boolean flag passed.
                        if (trimmed.equals("l")) {
                            formatPart = new LogFormatter.LevelPart(rawToken, false);
                        } else if (trimmed.equals("L")) {
                            formatPart = new LogFormatter.LevelPart(rawToken, true);
                        }
                    }

                    if (formatPart == null) {
                        if (trimmed.equals("t")) {
                            formatPart = new LogFormatter.ThreadPart(rawToken);
                        }
                    }

                    if (formatPart == null) {
                        if (trimmed.equals("m")) {
                            formatPart = new LogFormatter.MessagePart(rawToken);
                        }
                    }

                    // Unrecognised tokens get no part and are dropped without an error.
                    if (formatPart != null) {
                        formatters.add(formatPart);
                    }
                }
                formatter.parts = formatters;

                // The pattern is rejected only when no token at all was recognised; a pattern with
                // some unknown tokens still passes with the known ones.
                if (formatter.parts.size() == 0) {
                    String raw = "{d} {l}/{t}: {m}";
                    throw new IllegalArgumentException("No recognizable parameter found in the pattern ".concat(raw));
                } else {
                    fileLogWriterBuilder.formatter = formatter;


                    SizeRetentionPolicy sizeRetentionPolicy = new SizeRetentionPolicy();
                    // 5242880 bytes is 5 × 1024 × 1024, so 5 MiB, with at most 20 files kept.
                    sizeRetentionPolicy.maxBytes = 5242880L;
                    sizeRetentionPolicy.maxFiles = 20;
                    fileLogWriterBuilder.sizeRetention = sizeRetentionPolicy;


                    AgeRetentionPolicy ageRetentionPolicy = new AgeRetentionPolicy();
                    // 31449600000 ms divided by 86400000 ms per day is 364 days.
                    ageRetentionPolicy.maxAgeMillis = 31449600000L;
                    fileLogWriterBuilder.ageRetention = ageRetentionPolicy;


                    // The file was set to "log.txt" above, so the "log" fallback applies only when
                    // no file was given.
                    if (fileLogWriterBuilder.file == null) {
                        fileLogWriterBuilder.file = new LogFile("log");
                    }

                    FileLogWriter fileLogWriter = new FileLogWriter(fileLogWriterBuilder);

                    // Both the in-memory cache and the file writer receive each entry, cache
                    // first.
                    LogWriter[] logWriters = new LogWriter[]{logCache, fileLogWriter};

                    // If an earlier setup marked the runtime initialized, LogSystem is reset
                    // before the globals below are replaced.
                    if (LogRuntime.initialized) {
                        LogSystem.INSTANCE.reset();
                    }

                    LogRuntime.initialized = true;
                    // The same LogConfig object is shared by LogRuntime and the dispatcher, and so
                    // is the writer set.
                    LogRuntime.config = logConfig;


                    LogWriterSet logWriterSet = new LogWriterSet(0);
                    logWriterSet.writers = logWriters;
                    LogRuntime.writers = logWriterSet;


                    LogDispatcher logDispatcher = new LogDispatcher();
                    logDispatcher.config = logConfig;
                    logDispatcher.writers = logWriterSet;
                    LogRuntime.dispatcher = logDispatcher;
                }
            }

            PrefsStore prefs = AppPreferences.INSTANCE;
            // Either stored flag lowers the logger level to 1; both default to false, so a plain
            // install keeps level 4.
            if (prefs.getBoolean(this, "debug_enabled", false) || prefs.getBoolean(this, "is_collect_log_enabled", false)) {
                AppLogger.setLevel(1);
            }

            // Double-checked lazy creation: the second check inside the lock stops two racing
            // threads from each creating an installer.
            if (UncaughtExceptionHandlerInstaller.INSTANCE == null) {
                synchronized(UncaughtExceptionHandlerInstaller.class) {
                    if (UncaughtExceptionHandlerInstaller.INSTANCE == null) {
                        UncaughtExceptionHandlerInstaller.INSTANCE = new UncaughtExceptionHandlerInstaller();
                    }
                }
            }

            UncaughtExceptionHandlerInstaller handlerInstaller = UncaughtExceptionHandlerInstaller.INSTANCE;
            Context applicationContext = this.getApplicationContext();
            handlerInstaller.getClass();
            // Remember the previous handler before installing ours
            UncaughtExceptionHandlerInstaller.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The installer becomes the process-wide default handler, replacing the one saved just
            // above.
            Thread.setDefaultUncaughtExceptionHandler(handlerInstaller);
            // The application context is stored, not this, so the handler holds the long-lived
            // context.
            handlerInstaller.context = applicationContext;

            // A stored FakeRegion replaces the device region. Without the key, DeviceUtils
            // keeps its current value.
            final String fakeRegion = prefs.getString(this, "FakeRegion", null);
            if (fakeRegion != null) {
                DeviceUtils.mockRegion = fakeRegion;
            }
            // From here on onStateChanged receives process lifecycle events.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

            ThemeController.applyNightMode(2);

            initializers = new ArrayList();
            initializers.add(new ConfigInitializer());
            initializers.add(new LogInitializer());

            // Initializers run synchronously and in list order, so ConfigInitializer finishes
            // before LogInitializer starts.
            for (Object initializer : initializers) {
                ((AppInitializer) initializer).init(this);
            }
            // The feedback controller: the feedback screens refuse to open until it is initialised.
            UmpConsentHandler feedbackController = UmpConsentHandler.getInstance(this);
            feedbackController.viewVisibilityTracker = new EventParams(new DebugComponent(this));
            // The pending flag is set only after the tracker is assigned, so both are in place
            // together.
            feedbackController.umpRequestPending = true;


            PrefsStore settings = AppPreferences.INSTANCE;

            long curTime = System.currentTimeMillis();
            // Overwritten on every cold start, so it holds the latest launch, not the first.
            settings.putLong(this, "launch_time", curTime);

            // FreshInstall defaults to true, so a missing key means first launch; it is set false
            // below, so only the first start takes this branch.
            boolean fresh = settings.getBoolean(this, "FreshInstall", true);

            if (fresh) {
                AppLogger versionLogger = AppVersionHelper.LOGGER;
                // PrefsStore takes the value before the key, so this stores 10013 under
                // "FreshInstallVersionCode"; getInt likewise takes the default before the key.
                settings.putInt(this, 10013, "FreshInstallVersionCode");
                // first_open_time is written only on the first launch; later reads fall back to 0
                // when it is absent.
                settings.putLong(this, "first_open_time", System.currentTimeMillis());
                settings.putInt(this, 10013, "VersionCode");

                AppPreferences.INSTANCE.putBoolean(this, "FreshInstall", false);
                // A first run: a deferred deep link may still route until the user acts
                StartupDeepLinkManager.markFirstRun(this);

            } else {
                // On an upgrade, a stored VersionCode below 10013 is raised to 10013; for example
                // 10012 becomes 10013. A missing key reads as 0 and is updated too, while 10013 or
                // higher is left alone.
                int lastVersionCode = settings.getInt(this, 0, "VersionCode");
                AppLogger versionLogger = AppVersionHelper.LOGGER;
                if (10013 > lastVersionCode) {
                    AppPreferences.INSTANCE.putInt(this, 10013, "VersionCode");

                    // Mode 0 is Context.MODE_PRIVATE; a null result is treated as having no
                    // channel.
                    SharedPreferences sp = getSharedPreferences("third_part_app_store", 0);

                    String firstOpenChannel;
                    if (sp != null) {
                        firstOpenChannel = sp.getString("FirstOpenChannel", null);
                    } else {
                        firstOpenChannel = null;
                    }

                    TextUtils.isEmpty(firstOpenChannel);
                }
            }


            // The ready flag is set before the setup objects below are assigned.
            RemoteConfigManager.ready = true;
            Object lock = RemoteConfigLock.LOCK;
            PrefsStore remoteConfigSettings = AppPreferences.INSTANCE;

            // Reads as -1 when no random number is stored; this method never writes one.
            int randomNumber = remoteConfigSettings.getInt(this, -1, "user_random_number");
            AppLogger versionLogger = AppVersionHelper.LOGGER;
            String deviceId = DeviceUtils.getDeviceId(this);
            // appVersion and region are both the literal "Global", not values read from the
            // device.
            String appVersion = "Global";
            String region = "Global";
            long firstOpenTime = remoteConfigSettings.getLong(this, "first_open_time", 0L);
            // Reads as 0 when FreshInstallVersionCode was never written.
            int firstOpenVersion = remoteConfigSettings.getInt(this, 0, "FreshInstallVersionCode");
            RemoteConfigParams remoteConfigParams = new RemoteConfigParams();
            remoteConfigParams.randomNumber = randomNumber;
            remoteConfigParams.deviceId = deviceId;
            remoteConfigParams.appVersion = appVersion;
            remoteConfigParams.region = region;
            remoteConfigParams.firstOpenTime = firstOpenTime;
            remoteConfigParams.firstOpenVersionCode = firstOpenVersion;

            RemoteConfig remoteConfigStore = RemoteConfig.getInstance();
            // This context is kept because its observers list receives the ads delegate's callback
            // at the end of onCreate.
            ConfigContext firebaseConfigContext = new ConfigContext(this);
            remoteConfigStore.getClass();
            RemoteConfigInitializer remoteConfigInitializer = new RemoteConfigInitializer(remoteConfigStore, remoteConfigParams, firebaseConfigContext);
            // The setup is stored statically in RemoteConfigManager along with the parameters
            // built above.
            RemoteConfigManager.setup = new RemoteConfigSetup(remoteConfigInitializer);

            ComponentContainer componentContainer = ComponentContainer.getInstance();
            RemoteConfigComponent remoteConfigComponent = componentContainer.getComponent(RemoteConfigComponent.class);
            String namespace = "firebase";
            // Gets the instance for the "firebase" namespace from the component container and
            // keeps it statically as a RealtimeClient.
            RemoteConfigManager.firebaseRemoteConfig = remoteConfigComponent.get(namespace);

            RemoteConfigSettings.Builder remoteConfigSettingsBuilder = new RemoteConfigSettings.Builder();
            // The timeout is set twice, so the 10-second value below is the one used. The default
            // minimum fetch interval is replaced by 1 through the setter.
            remoteConfigSettingsBuilder.fetchTimeoutSeconds = 60L;
            remoteConfigSettingsBuilder.minimumFetchIntervalSeconds = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
            remoteConfigSettingsBuilder.setMinimumFetchInterval(1L);
            remoteConfigSettingsBuilder.fetchTimeoutSeconds = 10L;
            RemoteConfigSettings remoteConfigSettingsSettings = new RemoteConfigSettings(remoteConfigSettingsBuilder);

            RealtimeClient remoteConfigImpl = RemoteConfigManager.firebaseRemoteConfig;
            remoteConfigImpl.getClass();
            FetchCallable fetchCallable = new FetchCallable(0, remoteConfigImpl, remoteConfigSettingsSettings);
            // The fetch runs on the config instance's own executor; fetchTask completes with the
            // callable's result or failure.
            Task fetchTask = Tasks.call(remoteConfigImpl.executor, fetchCallable);

            RealtimeClient remoteConfigImpl2 = RemoteConfigManager.firebaseRemoteConfig;
            Context configContext = remoteConfigImpl2.context;
            // Defaults are gathered from an XML resource into this map before being written to the
            // defaults store.
            HashMap<String, String> defaultsMap = new HashMap<>();

            try {
                Resources resources = configContext.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    // The resource id is used as given; a missing resource raises a
                    // NotFoundException, which the catch below does not handle.
                    XmlPullParser xmlResourceParser = resources.getXml(2132148228);

                    String keyOfDefault = null;
                    String valueOfDefault = null;
                    String currentTag = null;

                    // Event 1 is XmlPullParser.END_DOCUMENT. For
                    // <entry><key>a</key><value>b</value></entry>, the key text sets a and the
                    // value text sets b, and the closing </entry> stores a→b.
                    for (int xmlEventType = xmlResourceParser.getEventType(); xmlEventType != 1; xmlEventType = xmlResourceParser.next()) {
                        if (xmlEventType == XmlPullParser.START_TAG) {
                            currentTag = xmlResourceParser.getName();
                        } else if (xmlEventType == XmlPullParser.END_TAG) {
                            if (xmlResourceParser.getName().equals("entry")) {
                                // An entry missing either key or value is skipped with a warning;
                                // both are cleared so values never leak into the next entry.
                                if (keyOfDefault != null && valueOfDefault != null) {
                                    defaultsMap.put(keyOfDefault, valueOfDefault);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                keyOfDefault = null;
                                valueOfDefault = null;
                            }
                            // Every end tag clears currentTag, so text between elements is not
                            // read as a key or value.
                            currentTag = null;
                        } else if (xmlEventType == XmlPullParser.TEXT && currentTag != null) {
                            // 106079 is "key".hashCode() and 111972721 is "value".hashCode(); the
                            // equals checks guard against other strings with the same hash.
                            int hash = currentTag.hashCode();
                            byte caseIndex;
                            if (hash != 106079) {
                                if (hash == 111972721 && currentTag.equals("value")) {
                                    caseIndex = 1;
                                } else {
                                    caseIndex = -1;
                                }
                            } else if (currentTag.equals("key")) {
                                caseIndex = 0;
                            } else {
                                caseIndex = -1;
                            }

                            switch (caseIndex) {
                                case 0:
                                    keyOfDefault = xmlResourceParser.getText();
                                    break;
                                case 1:
                                    valueOfDefault = xmlResourceParser.getText();
                                    break;
                                default:
                                    // Text inside any other element, for example directly inside
                                    // <entry>, only logs a warning.
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // A parse error stops reading but keeps the pairs already in defaultsMap, which
                // are still written below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }

            Task setDefaultTask;
            try {
                ConfigContainer.Builder defaultsBuilder = ConfigContainer.newBuilder();
                JSONObject jsonObject = new JSONObject(defaultsMap);
                defaultsBuilder.a = jsonObject;
                ConfigContainer defaults2 = defaultsBuilder.build();

                // The defaults are written asynchronously, then chained through onSuccessTask with
                // the given mapper and handler.
                setDefaultTask = remoteConfigImpl2.defaultsStore.setDefaultsAsync(defaults2).onSuccessTask(ResultSuccessMapper.INSTANCE, new SuccessTaskHandler(4));
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                // On a JSON failure an already-completed task stands in, so the combined wait
                // below still finishes.
                setDefaultTask = Tasks.forResult(null);
            }

            AppLogger remoteConfigLogger = RemoteConfigManager.logger;
            remoteConfigLogger.debug("setConfigSettingsTask and setDefaultTask");
            // whenAllComplete finishes once both tasks end, whether each succeeded or failed, so a
            // failed fetch does not block the listener.
            Task combinedTask = Tasks.whenAllComplete(fetchTask, setDefaultTask);
            LogMessageAppender logHandler = new LogMessageAppender(5);

            combinedTask.addOnCompleteListener(logHandler);


            Context context = AppContextHolder.context;
            AppLogger logger = InstallSourceLogger.LOGGER;
            logger.debug("==> recordInstallSource");
            SharedPreferences spc = context.getSharedPreferences("install_referrer", 0);
            // "unknown" is the sentinel for no recorded source; a null preferences object also
            // counts as unknown.
            String source = spc != null ? spc.getString("install_source", "unknown") : "unknown";

            // With a stored source such as "organic", it is only logged and the "install_referrer"
            // input is marked read. Otherwise a Play Install Referrer connection starts and
            // InstallReferrerListener handles the result.
            if (!"unknown".equals(source)) {
                StringBuilder builder = new StringBuilder("Already record install source. Value: ");
                SharedPreferences sp = context.getSharedPreferences("install_referrer", 0);

                String sourceValue = "unknown";
                if (sp != null) {
                    sourceValue = sp.getString("install_source", "unknown");
                }

                LogMessageAppender.appendAndLog(builder, sourceValue, logger);
                StartupDeepLinkManager.onInputRead(context, "install_referrer");
            } else {
                InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
                final InstallReferrerListener listener = new InstallReferrerListener(context, referrerClient);
                referrerClient.startConnection(listener);
            }

            // The startup deep-link router (AttributionHub) is built from this on its first use;
            // it is configured once per process.
            if (DeepLinkRouter.config == null) {
                // DeepLinkRouter is configured only while its config is still null, with a key
                // created by SinkKeyFactory and a MultiBridge around a LinkReceiver.
                DeepLinkRouter.configure(this, new SinkKeyFactory(1).create(), new MultiBridge(new LinkReceiver()));
            }

            // Normal priority; the "allow_toolbar" check inside still applies.
            startToolbarService(this, false);

            // The app's startup work for dramas: drama API, EventBus index, local drama
            // notifications, deferred link.
            new DramaAppDelegate(this).onCreate();

            // The ads setup: created with the application, set up once remote config is ready.
            FragmentAdsAppDelegate adsDelegate = new FragmentAdsAppDelegate(this);
            // The delegate's own onCreate runs now; its remote-config step waits for the callback
            // registered next.
            adsDelegate.onCreate();
            // onRemoteConfigReady is added to the config context's observers, the same context
            // passed to RemoteConfigInitializer above.
            firebaseConfigContext.observers.add(adsDelegate::onRemoteConfigReady);
        }

        @Override
        public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // Each process lifecycle event is only logged at info level under the
            // "MainApplication" tag; no other action is taken.
            Log.i("MainApplication", "onStateChanged: " + event);
        }
}
