/*
 * Tests MaxAppOpenAdProvider's retry backoff. It sets up the AdsManager singleton by hand, loads
 * once, lets the main looper deliver a no fill, and checks that the retry count and delay grow.
 * tearDown clears the singleton and the foreground flag so later tests build their own state.
 */
package ads.provider;

import static org.junit.Assert.assertEquals;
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

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxAppOpenAdProviderTest {

    @After
    public void tearDown() {
        AdsManager.instance = null;
        AppStateController.foregroundKnown = false;
    }

    @Test
    public void noFillFromMaxRetriesWithGrowingDelay() {
        Application app = ApplicationProvider.getApplicationContext();
        // No licence left over from another test: a pro licence never loads ads.
        LicenseManager.licenses.clear();
        AdsManager manager = AdsManager.getInstance();
        manager.adPlatform = new AdPlatformGate(app);
        // Sets the app-open unit id and 1000L, which the assertions below treat as the base retry
        // interval, giving a first delay of 1000 to under 1500 ms.
        manager.adConfig = new AdsConfig(null, null, null, null, null, "max-app-open", null, false,
                null, 1000L, false, false, false, Map.of(), null, 2, 2, 2, 2, 0L);
        manager.initialized = true;
        AppStateController.isForeground = true;
        AppStateController.foregroundKnown = true;

        MaxAppOpenAdProvider provider = new MaxAppOpenAdProvider(app);
        provider.loadAd();
        assertTrue(provider.loadStartMillis > 0);

        // The Max stand-in answers no fill on the main thread; the provider schedules a retry.
        shadowOf(Looper.getMainLooper()).idle();
        // The load start time drops back to 0 once the no-fill reply has been handled.
        assertEquals(0L, provider.loadStartMillis);
        assertEquals(1, provider.retryPolicy.retryCount);
        long firstDelay = provider.retryPolicy.retryDelay;
        assertTrue(firstDelay >= 1000 && firstDelay < 1500);
        assertTrue(!provider.isAdReady());

        // The retry loads again, fails again, and waits twice as long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(firstDelay));
        assertEquals(2, provider.retryPolicy.retryCount);
        assertTrue(provider.retryPolicy.retryDelay >= 2000);
    }
}
