/*
 * Tests the gate AdController.canShowAd puts in front of every ad: a local on/off switch, an
 * ad-removing licence, disabled scenes, the global, per-scene and app-open intervals, and a daily
 * interstitial cap. setUp serves remote-config defaults (60 s intervals, 60 s for I_ExitDramaPlay,
 * a cap of 2) and moves the clock ten minutes on, so every check passes until a test sets one
 * blocking condition. The switches live in the "ad_config" shared preferences. tearDown empties
 * the static scene sets, show times and licences and drops the remote config, so no case leaks
 * into the next.
 */
package ads5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import adtype.AdType;

import app.core3.AppContextHolder;
import app.license2.LicenseManager;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigManager;

import appcontext.ConfigContext;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import configmanager.RemoteConfigInitializer;
import configmanager.RemoteConfigParams;
import configmanager.RemoteConfigSetup;

import frc.RealtimeClient;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import purchase.AdRequest2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdControllerTest {
    private final Application context = ApplicationProvider.getApplicationContext();

    /** Remote config serving the given values as its defaults, the way the app starts it. */
    public static void startRemoteConfig(Application app, Map<String, String> values) throws Exception {
        AppContextHolder.init(app);
        RealtimeClient client = new RealtimeClient(app);
        ConfigContainer.Builder builder = ConfigContainer.newBuilder();
        builder.a = new JSONObject(values);
        client.defaultsStore.setDefaultsAsync(builder.build());
        RemoteConfig.instance = null;
        RemoteConfigManager.firebaseRemoteConfig = client;
        RemoteConfigManager.ready = true;
        RemoteConfigManager.setup = new RemoteConfigSetup(new RemoteConfigInitializer(RemoteConfig.getInstance(),
                new RemoteConfigParams(), new ConfigContext(app)));
        RemoteConfigManager.initialize();
    }

    @Before
    public void setUp() throws Exception {
        startRemoteConfig(context, Map.of(
                "ads_InterstitialInterval", "60000",
                "ads_AppOpenInterval", "60000",
                "ads_InterstitialIntervalByScene", "{\"I_ExitDramaPlay\": 60000}",
                "ads_MaxShowCountPerDay_Interstitial", "2"));
        // With the stored show times at 0, ten minutes of elapsedRealtime means the 60 s intervals
        // have already run out.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
    }

    @After
    public void tearDown() {
        AdController.disabledScenes.clear();
        AdController.delayedScenes.clear();
        AdController.interstitialShowTimeByScene.clear();
        AdController.lastInterstitialShowTime = 0;
        AdController.lastAppOpenShowTime = 0;
        LicenseManager.licenses.clear();
        RemoteConfigManager.setup = null;
        RemoteConfig.instance = null;
    }

    private void putPref(String key, boolean value) {
        // commit rather than apply, so the value is written before the next canShowAd reads it.
        context.getSharedPreferences("ad_config", 0).edit().putBoolean(key, value).commit();
    }

    @Test
    public void adsSwitchedOffLocallyAreNeverShown() {
        // The same call is made before and after the switch, so the local preference alone flips
        // the result.
        assertTrue(AdController.canShowAd(context, AdType.Native, null));
        putPref("is_ads_enabled", false);
        assertFalse(AdController.canShowAd(context, AdType.Native, null));
    }

    @Test
    public void licenceThatRemovesAdsHidesThem() throws Exception {
        // An active licence under the "default" key is enough to remove ads.
        LicenseManager.licenses.put("default", new AdRequest2(new JSONObject().put("is_active", true)));
        assertFalse(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
        // The always-show debug switch comes after the licence check and cannot override it.
        putPref("is_always_show_ads_enabled", true);
        assertFalse(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
    }

    @Test
    public void disabledSceneIsSkippedUnlessAllScenesAreEnabled() {
        AdController.disabledScenes.add("I_ExitDramaPlay");
        assertFalse(AdController.canShowAd(context, AdType.Interstitial, "I_ExitDramaPlay"));
        // Only the listed scene is held back; other scenes still pass.
        assertTrue(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
        // is_all_scene_enabled overrides the disabled set.
        putPref("is_all_scene_enabled", true);
        assertTrue(AdController.canShowAd(context, AdType.Interstitial, "I_ExitDramaPlay"));
    }

    @Test
    public void globalIntervalHoldsBackInterstitialsButNotExcludedScenes() {
        // 10 s after the last interstitial is inside the 60 s global interval.
        AdController.lastInterstitialShowTime = SystemClock.elapsedRealtime() - 10_000;
        assertFalse(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
        // Scenes in delayedScenes are not held to the global interval.
        AdController.delayedScenes.add("I_EnterMainPage");
        assertTrue(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
        // At 61 s the global interval has passed. I_ExitDramaPlay has no per-scene show time, so
        // its own 60 s interval does not block it either.
        AdController.lastInterstitialShowTime = SystemClock.elapsedRealtime() - 61_000;
        assertTrue(AdController.canShowAd(context, AdType.Interstitial, "I_ExitDramaPlay"));
    }

    @Test
    public void sceneIntervalHoldsBackOnlyThatScene() {
        // A show of I_ExitDramaPlay 10 s ago is inside the 60 s scene interval from the JSON
        // default.
        AdController.interstitialShowTimeByScene.put("I_ExitDramaPlay", SystemClock.elapsedRealtime() - 10_000);
        assertFalse(AdController.canShowAd(context, AdType.Interstitial, "I_ExitDramaPlay"));
        assertTrue(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
    }

    @Test
    public void appOpenIntervalHoldsBackAppOpenAdsOnly() {
        AdController.lastAppOpenShowTime = SystemClock.elapsedRealtime() - 10_000;
        assertFalse(AdController.canShowAd(context, AdType.AppOpen, "O_AppBackToFront"));
        // Native is not held to the app-open interval, so the recent app-open show does not block
        // it.
        assertTrue(AdController.canShowAd(context, AdType.Native, "N_HomeTab"));
    }

    @Test
    public void dailyCapCountsOnlyTodaysShows() {
        // Two shows stamped now on the wall clock reach the cap of 2.
        context.getSharedPreferences("ad_config", 0).edit()
                .putLong("last_interstitial_show_time-Interstitial", ShadowSystem.currentTimeMillis())
                .putInt("interstitial_show_count_today", 2).commit();
        assertFalse(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
        // A count left from another day is reset before it is compared.
        context.getSharedPreferences("ad_config", 0).edit()
                .putLong("last_interstitial_show_time-Interstitial", ShadowSystem.currentTimeMillis() - 3 * 86_400_000L).commit();
        // Three days back, rather than one, keeps the stored time on an earlier day whatever the
        // current hour or time zone.
        assertTrue(AdController.canShowAd(context, AdType.Interstitial, "I_EnterMainPage"));
    }
}
