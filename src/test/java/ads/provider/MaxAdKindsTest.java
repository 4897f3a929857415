/*
 * Robolectric tests that start the ads core with MaxAdapter and check each ad kind's first load.
 * Every full-screen and native provider has counted one retry, a screen's native presenter waits
 * on the tagged stack, and a banner lands in the screen's container. Each test calls start()
 * first, and tearDown resets the shared setup afterwards.
 */
package ads.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import ads3.AdsManager;
import ads3.AdsTestSetup;
import ads3.NativePresenter;
import ads3.TaggedHolder;
import ads4.ActivityTrackerBase;

import com.zenvovia.activities.DeveloperActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With MAX as the mediation, each ad kind the ads core takes from MaxAdapter loads through the AppLovin stand-in and retries after its no fill. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdKindsTest {

    @After
    public void tearDown() {
        // Resets the shared ads setup after each test so its state does not carry into the next
        // one.
        AdsTestSetup.reset();
    }

    /** The ads core set up as the ads setup does for "max"; the held screen starts every load once MAX reports init. */
    private static AdsManager start() {
        AdsManager manager = AdsTestSetup.start(new MaxAdapter(ApplicationProvider.getApplicationContext()),
                AdsTestSetup.units("max", "max-sdk-key"));
        // Steps the main looper 200 ms at a time for up to 30 steps, which is 6 seconds of looper
        // time. It stops early once the manager reports initialized.
        for (int i = 0; i < 30 && !manager.initialized; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Runs any tasks still queued on the main looper, so the results of the loads are in
        // before the tests assert.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void fullScreenAdsLoadAndRetry() {
        AdsManager manager = start();
        assertTrue(manager.initialized);
        // Each full-screen provider must show exactly one retry after its no fill.
        assertEquals(1, ((MaxAppOpenAdProvider) manager.splashPresenter).retryPolicy.retryCount);
        assertEquals(1, ((MaxInterstitialAdProvider) manager.interstitialPresenter).retryPolicy.retryCount);
        assertEquals(1, ((MaxRewardedAdProvider) manager.rewardedPresenter).retryHelper.retryCount);
        assertEquals(1, ((MaxRewardedInterstitialAdProvider) manager.appOpenPresenter).retryHelper.retryCount);
        assertFalse(manager.isInterstitialReady());
    }

    @Test
    public void nativeAdsLoadRetryAndAScreensPresenterWaits() {
        AdsManager manager = start();
        assertEquals(1, ((MaxNativeAdProvider) manager.nativePresenter).retryHelper.retryCount);
        assertEquals(1, ((MaxNativeAdProvider) manager.nativeFullScreenPresenter).retryHelper.retryCount);
        NativePresenter presenter = manager.createNativePresenter(() -> { });
        assertTrue(presenter instanceof MaxNativeAdPresenter);
        shadowOf(Looper.getMainLooper()).idle();
        // The new presenter must sit on top of the shared tagged stack, since no native ad is
        // ready for it.
        assertEquals(presenter, TaggedHolder.getInstance().peekTop(false));
    }

    @Test
    public void bannerViewGoesIntoTheScreensContainer() {
        AdsManager manager = start();
        DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        FrameLayout container = new FrameLayout(screen);
        screen.addContentView(container, new FrameLayout.LayoutParams(-1, -1));
        assertNotNull(manager.createBannerPresenter(screen, container, new ActivityTrackerBase() { }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
    }
}
