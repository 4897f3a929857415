package app.core2;

import static ads3.AdsTestSetup.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import admob.adapter.AdmobAdapter;
import admob.adapter.InterstitialAdEventRunnable;

import ads3.AdsManager;
import ads3.AppStateController;
import ads3.FullScreenAdListener;
import ads5.AdController;
import ads5.AdControllerTest;

import adtype.AdType;

import app.ads.core2.AdEventCallback;
import app.ads.core2.InterstitialAd2;

import app.license2.LicenseManager;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigManager;

import com.velvotra.director.AdsNetworkChangeReceiver;
import com.zenvovia.activities.BackToFrontLandingActivity;
import com.zenvovia.activities.DeveloperActivity;
import com.zenvovia.activities.LandingActivity;
import com.zenvovia.activities.MainActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import mobileads.AdLoadError;

import prefs.AppPreferences;

/** The ads setup as MainApplication creates it: set up when remote config is ready, started by the consent step. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAdsAppDelegateTest {

    @Before
    public void setUp() {
        // A device has an ANDROID_ID (AdMob's test device id is its hash); Robolectric gives none.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @After
    public void tearDown() {
        AdsManager.instance = null;
        AdController.initialized = false;
        AdController.lastInterstitialShowTime = 0;
        AdController.interstitialShowTimeByScene.clear();
        AppStateController.foregroundKnown = false;
        RemoteConfigManager.setup = null;
        RemoteConfig.instance = null;
    }

    @Test
    public void adsSetUpOnRemoteConfigThenLandingAndBackToFrontGoOnPastUnfilledAds() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LicenseManager.licenses.clear();
        // This application's remote config is not ready yet: its ads setup runs on the next idle.
        AdController.initialized = false;
        AdsManager.instance = null;
        // The ads debug screen's "test ads" switch gives AdMob's public test unit ids.
        app.getSharedPreferences("ad_config", 0).edit().putBoolean("is_test_ads_enabled", true).commit();
        idleUntil(() -> AdController.initialized);

        AdsManager manager = AdsManager.getInstance();
        assertTrue(manager.audienceNetworkManager instanceof AdmobAdapter);
        assertEquals("admob", AdController.initMediation);
        assertTrue(manager.initReady);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof AdsNetworkChangeReceiver));
        // No consent yet (the UMP stand-in cannot request ads): the SDK waits for the consent step.
        assertFalse(manager.initialized);
        assertTrue(manager.shouldShowAd(AdType.Interstitial, "I_EnterMainPage"));

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The landing's consent step starts the SDK; the presenters come from AdMob.
        idleUntil(() -> manager.initialized);
        assertTrue(manager.initialized);
        // The test ads switch also makes this device a test device of AdMob.
        assertTrue(((AdmobAdapter) manager.audienceNetworkManager).testDevice);
        idleUntil(() -> landing.getSupportFragmentManager().findFragmentByTag("RequestNotificationDialogFragment") != null);
        DialogFragment ask = (DialogFragment) landing.getSupportFragmentManager()
                .findFragmentByTag("RequestNotificationDialogFragment");
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // I_EnterMainPage waits for its interstitial; none is filled, so the main screen opens after the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(manager.isInterstitialReady());
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landing.isFinishing());

        // Back to the front later: the app-open landing asks O_AppBackToFront and waits for AdMob's
        // app-open ad; none is filled, so it goes away with no ad.
        AppPreferences.INSTANCE.putInt(app, 1, "launch_times");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        AppStateController.getInstance().lifecycleObserver.onResume(screen);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BackToFrontLandingActivity.class.getName(), next.getComponent().getClassName());
        BackToFrontLandingActivity back = Robolectric.buildActivity(BackToFrontLandingActivity.class, next).setup().get();
        idleUntil(back::isFinishing);
        assertTrue(back.hasTriedShowAd);
        assertFalse(back.hasShownAd);
        assertFalse(manager.splashPresenter.isAdReady());
    }

    @Test
    public void aShownInterstitialHoldsItsSceneBackForTheSceneInterval() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LicenseManager.licenses.clear();
        AdController.initialized = false;
        AdsManager.instance = null;
        app.getSharedPreferences("ad_config", 0).edit().putBoolean("is_test_ads_enabled", true).commit();
        idleUntil(() -> AdController.initialized);
        // Remote config serves a one-minute interval for the player's exit interstitial.
        AdControllerTest.startRemoteConfig(app, Map.of("ads_InterstitialIntervalByScene", "{\"I_ExitDramaPlay\": 60000}"));
        AdsManager manager = AdsManager.getInstance();
        assertTrue(manager.shouldShowAd(AdType.Interstitial, "I_ExitDramaPlay"));

        // AdMob reports the interstitial of I_ExitDramaPlay shown (the show callback's runnable).
        InterstitialAd2 ad = new InterstitialAd2() {
            public void show(Activity activity) { }
            public void setAdEventCallback(AdEventCallback callback) { }
            public AdLoadError getResponseInfo() { return null; }
            public void destroy() { }
        };
        new InterstitialAdEventRunnable(ad, new FullScreenAdListener() {
            public void onAdShowed() { }
            public void onAdFailed() { }
        }, "I_ExitDramaPlay", "request-1", null).run();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(manager.shouldShowAd(AdType.Interstitial, "I_ExitDramaPlay"));
        assertTrue(manager.shouldShowAd(AdType.Interstitial, "I_EnterMainPage"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertTrue(manager.shouldShowAd(AdType.Interstitial, "I_ExitDramaPlay"));
    }
}
