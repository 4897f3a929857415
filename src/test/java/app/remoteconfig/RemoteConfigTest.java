/*
 * Checks how RemoteConfig reads typed values when the Remote Config client holds only in-memory
 * defaults. setUp puts a map of string defaults into a fresh RealtimeClient's defaults store and
 * installs that client in the static fields of RemoteConfigManager. It then builds a new
 * RemoteConfig singleton and runs RemoteConfigManager.initialize with region "US", so every test
 * reads the same values. Each test then calls the typed getters and compares what comes back from
 * the defaults with the caller's fallback. tearDown clears the statics so that later tests in the
 * same JVM build their own instances.
 */
package app.remoteconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.core3.AppContextHolder;
import app.dispatch.AdLayoutSpec;
import app.update.UpdateController;

import appcontext.ConfigContext;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import configmanager.RemoteConfigInitializer;
import configmanager.RemoteConfigParams;
import configmanager.RemoteConfigSetup;

import frc.RealtimeClient;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {
    private RemoteConfig config;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        // Fixing the locale to US is what lets the "app_Greeting_en_US" default win over
        // "app_Greeting" in languageAndRegionValueComesFirst.
        Locale.setDefault(Locale.US);
        HashMap<String, String> defaults = new HashMap<>();
        defaults.put("ads_IsAdEnabled", "false");
        defaults.put("LoadAppOpenAdDuration", "8000");
        defaults.put("app_Scenes", "[\"timer\", \"unlock\"]");
        defaults.put("app_Greeting", "hello");
        defaults.put("app_Greeting_en_US", "howdy");
        // This value is not a number, so a numeric read of app_Period must fall back to the
        // caller's default.
        defaults.put("app_Period", "oops");
        defaults.put("app_RangeSwitch", "true[10,20]|false[30,40]");
        defaults.put("app_ZeroWeights", "5{0}|6{0}");
        defaults.put("app_ZeroWeightScenes", "[\"a{0}\", \"b{0}\"]");
        defaults.put("com_AppUpdateNotify", "{\"LatestVersionCode\": 10020, \"LatestVersionName\": \"1.1.0\"}");
        RealtimeClient client = new RealtimeClient(app);
        ConfigContainer.Builder builder = ConfigContainer.newBuilder();
        builder.a = new JSONObject(defaults);
        client.defaultsStore.setDefaultsAsync(builder.build());

        // Clearing the singleton makes getInstance build a new RemoteConfig, not one an earlier
        // test already initialised.
        RemoteConfig.instance = null;
        config = RemoteConfig.getInstance();
        // The client is injected and marked ready, so initialize works on these defaults alone;
        // readsTypedValuesFromTheDefaults checks that config.ready ends up true.
        RemoteConfigManager.firebaseRemoteConfig = client;
        RemoteConfigManager.ready = true;
        RemoteConfigParams params = new RemoteConfigParams();
        params.region = "US";
        RemoteConfigManager.setup = new RemoteConfigSetup(new RemoteConfigInitializer(config, params, new ConfigContext(app)));
        RemoteConfigManager.initialize();
    }

    @After
    public void tearDown() {
        // These statics outlive the test class in the same JVM, so they are cleared for whichever
        // test runs next.
        RemoteConfigManager.firebaseRemoteConfig = null;
        RemoteConfigManager.setup = null;
        RemoteConfig.instance = null;
        UpdateController.instance = null;
    }

    @Test
    public void readsTypedValuesFromTheDefaults() {
        assertTrue(config.ready);
        assertFalse(config.getBoolean("ads", "IsAdEnabled", true));
        // The empty section reads the bare key "LoadAppOpenAdDuration", which gives 8000 rather
        // than the fallback 1.
        assertEquals(8000L, config.getLong(1L, "", "LoadAppOpenAdDuration"));
        assertArrayEquals(new String[]{"timer", "unlock"}, config.getStringArray("app", "Scenes", null));
    }

    @Test
    public void languageAndRegionValueComesFirst() {
        assertEquals("howdy", config.getString("app", "Greeting", null));
    }

    @Test
    public void missingOrUnreadableKeyGivesTheCallersDefault() {
        assertTrue(config.getBoolean("ads", "NoSuchSwitch", true));
        assertEquals(7L, config.getLong(7L, "app", "NoSuchCount"));
        assertNull(config.getString("app", "NoSuchText", null));
        // "oops" cannot be read as a long, so the result is the fallback 3 and not an exception.
        assertEquals(3L, config.getLong(3L, "app", "Period"));
    }

    @Test
    public void rangeOptionsMissingTheUsersNumberGiveTheDefault() {
        // With region "US", neither option's range takes the boolean or the double read, so both
        // give the caller's default (true and 1.5).
        assertTrue(config.getBoolean("app", "RangeSwitch", true));
        assertEquals(1.5, config.getDouble(config.buildKey("app", "RangeSwitch"), 1.5), 0);
    }

    @Test
    public void weightedOptionsWithNoWeightGiveTheDefault() {
        // Every option has weight 0, so none can be chosen and the fallbacks 7 and null come back.
        assertEquals(7L, config.getLong(7L, "app", "ZeroWeights"));
        assertNull(config.getStringArray("app", "ZeroWeightScenes", null));
    }

    @Test
    public void updateCheckReadsTheLatestVersionByItsWholeKeyName() {
        UpdateController.instance = null;
        UpdateController controller = UpdateController.getInstance();
        controller.appInfo = new AdLayoutSpec(0, 0);
        // The update check finds 10020 and "1.1.0" only if it reads the whole key
        // "com_AppUpdateNotify" from the same defaults.
        controller.fetchLatestVersion();
        assertEquals(10020, controller.latestVersionInfo.versionCode);
        assertEquals("1.1.0", controller.latestVersionInfo.versionName);
    }

    @Test
    public void beforeRemoteConfigIsReadyDefaultsAreUsed() {
        // This instance never went through initialize, so it is not ready and ignores the stored
        // defaults: the reads give true and 5, not false and 8000.
        RemoteConfig fresh = new RemoteConfig();
        assertTrue(fresh.getBoolean("ads", "IsAdEnabled", true));
        assertEquals(5L, fresh.getLong(5L, "", "LoadAppOpenAdDuration"));
    }

    @Test
    public void rawValueBeforeRemoteConfigIsReadyIsNull() {
        assertNull(new RemoteConfig().getRawValue(ApplicationProvider.getApplicationContext(), "Greeting"));
    }
}
