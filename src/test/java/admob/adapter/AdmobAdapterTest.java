package admob.adapter;

import static ads3.AdsTestSetup.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import ads3.AdsManager;
import ads3.AdsTestSetup;

import app.ads.preload.AdPreloader;
import app.ads.preload.InterstitialPreloaderRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdapterTest {

    @After
    public void tearDown() {
        AdsTestSetup.reset();
    }

    @Test
    public void adsStartThroughAdmobAndTheInterstitialPreloaderRetriesAfterNoFill() throws Exception {
        AdmobAdapter adapter = new AdmobAdapter(ApplicationProvider.getApplicationContext());
        AdsManager manager = AdsTestSetup.start(adapter, AdsTestSetup.units("admob", "ca-app-pub-0~1"));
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
