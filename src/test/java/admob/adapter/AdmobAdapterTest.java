package admob.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.license2.LicenseManager;

import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AppStateController;
import ads4.AdPlatformGate;

import app.ads.preload.AdPreloader;
import app.ads.preload.InterstitialPreloaderRegistry;

import com.zenvovia.activities.DeveloperActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdapterTest {

    @After
    public void tearDown() {
        AdsManager.instance = null;
        AppStateController.foregroundKnown = false;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adsStartThroughAdmobAndTheInterstitialPreloaderRetriesAfterNoFill() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // No licence left over from another test: a pro licence never loads ads.
        LicenseManager.licenses.clear();
        AdsManager manager = AdsManager.getInstance();
        manager.application = app;
        manager.adPlatform = new AdPlatformGate(app);
        AdmobAdapter adapter = new AdmobAdapter(app);
        manager.audienceNetworkManager = adapter;
        manager.adConfig = new AdsConfig("admob-interstitial", null, null, null, null, null, null, false,
                null, 1000L, false, false, false, Map.of(), "ca-app-pub-0~1", 2, 2, 2, 2, 0L);
        manager.initReady = true;
        manager.setHeldActivity(Robolectric.buildActivity(DeveloperActivity.class).setup().get());

        manager.startLoading();
        AppStateController.isForeground = true;
        // The SDK starts on its own thread, then the presenters are taken and every ad type loads.
        idleUntil(() -> manager.initialized);
        assertTrue(adapter.initialized);
        assertTrue(manager.initialized);

        AdPreloader preloader = InterstitialPreloaderRegistry.get("admob-interstitial");
        idleUntil(() -> preloader.backoff.retryCount > 0);
        // No network fills the request: nothing is ready and a retry waits about retryInterval.
        assertEquals(1, preloader.backoff.retryCount);
        assertTrue(preloader.backoff.retryDelay >= 1000 && preloader.backoff.retryDelay < 1500);
        assertEquals(0, preloader.getAvailableCount());
        assertFalse(manager.isInterstitialReady());

        // Pausing the presenter stops the retries.
        manager.interstitialPresenter.pauseLoading();
        assertEquals(0, preloader.backoff.retryCount);
    }
}
