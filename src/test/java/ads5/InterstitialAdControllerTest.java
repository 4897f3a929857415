package ads5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.license2.LicenseManager;

import admob.adapter.AdmobInterstitialAdProvider;

import ads3.AdsConfig;
import ads3.AdsManager;
import ads4.AdPlatformGate;

import adtype.AdType;

import com.zenvovia.activities.DeveloperActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdControllerTest {

    static final class Recorder implements AdCallback {
        int dismissed;
        int showing;

        @Override
        public void onDismissed() {
            dismissed++;
        }

        @Override
        public void onAdShowing() {
            showing++;
        }
    }

    @After
    public void tearDown() {
        AdsManager.instance = null;
    }

    @Test
    public void unfilledInterstitialReleasesTheScreenOnce() {
        Application app = ApplicationProvider.getApplicationContext();
        // No licence left over from another test: a pro licence never loads ads.
        LicenseManager.licenses.clear();
        DeveloperActivity activity = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        InterstitialAdController controller = InterstitialAdController.getInstance();

        // Before the ads are set up the scene is skipped and the caller goes on at once.
        Recorder early = new Recorder();
        controller.tryShow(activity, "I_ExitDramaPlay", 1, early);
        assertEquals(1, early.dismissed);
        assertEquals(0, early.showing);

        AdsManager manager = AdsManager.getInstance();
        manager.adPlatform = new AdPlatformGate(app);
        manager.adConfig = new AdsConfig("admob-interstitial", null, null, null, null, null, null, false,
                null, 1000L, false, false, false, Map.of(), null, 2, 2, 2, 2, 0L);
        manager.interstitialPresenter = new AdmobInterstitialAdProvider(app);
        manager.initialized = true;
        assertTrue(manager.shouldShowAd(AdType.Interstitial, "I_ExitDramaPlay"));

        // The scene may show an ad, but none was filled: the caller is released, once, with no ad.
        Recorder notReady = new Recorder();
        controller.tryShow(activity, "I_ExitDramaPlay", 1, notReady);
        assertEquals(1, notReady.dismissed);
        assertEquals(0, notReady.showing);

        // The player's exit asks doShowAd directly: the presenter's failure releases it the same way.
        Recorder exit = new Recorder();
        controller.doShowAd(activity, "I_ExitDramaPlay", exit);
        assertEquals(1, exit.dismissed);
    }
}
