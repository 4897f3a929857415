package ads.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import app.license2.LicenseManager;

import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AppStateController;
import ads3.NativePresenter;
import ads3.TaggedHolder;
import ads4.ActivityTrackerBase;
import ads4.AdPlatformGate;

import com.zenvovia.activities.DeveloperActivity;

import java.time.Duration;
import java.util.Map;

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
        AdsManager.instance = null;
        AppStateController.foregroundKnown = false;
    }

    /** The ads core set up as the ads setup does for "max"; the held screen starts every load once MAX reports init. */
    private static AdsManager start() {
        Application app = ApplicationProvider.getApplicationContext();
        LicenseManager.licenses.clear();
        AdsManager manager = AdsManager.getInstance();
        manager.application = app;
        manager.adPlatform = new AdPlatformGate(app);
        manager.audienceNetworkManager = new MaxAdapter(app);
        manager.adConfig = new AdsConfig("max-interstitial", "max-rewarded", "max-native", "max-fs-native", "max-banner",
                "max-app-open", null, false, "max-rewarded-interstitial", 1000L, false, false, false, Map.of(),
                "max-sdk-key", 2, 2, 2, 2, 0L);
        manager.initReady = true;
        manager.setHeldActivity(Robolectric.buildActivity(DeveloperActivity.class).setup().get());
        manager.startLoading();
        AppStateController.isForeground = true;
        for (int i = 0; i < 30 && !manager.initialized; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void fullScreenAdsLoadAndRetry() {
        AdsManager manager = start();
        assertTrue(manager.initialized);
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
