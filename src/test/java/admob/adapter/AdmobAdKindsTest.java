package admob.adapter;

import static ads3.AdsTestSetup.idleUntil;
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

import app.ads.preload.AdPreloader;
import app.ads.preload.AppOpenPreloaderRegistry;
import app.ads.preload.NativePreloaderRegistry;
import app.ads.preload.RewardedInterstitialPreloaderRegistry;
import app.ads.preload.RewardedPreloaderRegistry;

import com.zenvovia.activities.DeveloperActivity;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each ad kind the ads core takes from AdmobAdapter loads through the GMA stand-in and retries after its no fill. */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdKindsTest {

    @After
    public void tearDown() {
        AdsTestSetup.reset();
    }

    /** The ads core set up as the ads setup does: AdmobAdapter as its network, every unit of one test's own ids. */
    private static AdsManager start(String id) throws InterruptedException {
        AdsManager manager = AdsTestSetup.start(new AdmobAdapter(ApplicationProvider.getApplicationContext()),
                AdsTestSetup.units(id, "ca-app-pub-0~1"));
        idleUntil(() -> manager.initialized);
        return manager;
    }

    /** Waits for the unit's preloader to take its stand-in's no fill and schedule one retry. */
    private static void assertNoFillRetried(Supplier<AdPreloader> preloader) throws InterruptedException {
        idleUntil(() -> preloader.get() != null && preloader.get().backoff.retryCount > 0);
        assertEquals(1, preloader.get().backoff.retryCount);
        assertEquals(0, preloader.get().getAvailableCount());
    }

    @Test
    public void appOpenAdLoadsAndRetries() throws Exception {
        AdsManager manager = start("ao");
        assertTrue(manager.splashPresenter instanceof AdmobAppOpenAdProvider);
        assertNoFillRetried(() -> AppOpenPreloaderRegistry.get("ao-app-open"));
        assertFalse(manager.splashPresenter.isAdReady());
    }

    @Test
    public void rewardedAdsLoadAndRetry() throws Exception {
        AdsManager manager = start("rw");
        assertTrue(manager.rewardedPresenter instanceof AdmobRewardedAdProvider);
        assertNoFillRetried(() -> RewardedPreloaderRegistry.get("rw-rewarded"));
        assertTrue(manager.appOpenPresenter instanceof AdmobRewardedInterstitialAdProvider);
        assertNoFillRetried(() -> RewardedInterstitialPreloaderRegistry.get("rw-rewarded-interstitial"));
        assertFalse(manager.rewardedPresenter.isAdReady());
    }

    @Test
    public void nativeAdsLoadRetryAndAScreensPresenterWaits() throws Exception {
        AdsManager manager = start("na");
        assertNoFillRetried(() -> NativePreloaderRegistry.get("na-native"));
        assertNoFillRetried(() -> NativePreloaderRegistry.get("na-fs-native"));
        // A screen asking for a native ad gets AdmobAdapter's presenter; with nothing loaded it waits on the stack.
        NativePresenter presenter = manager.createNativePresenter(() -> { });
        assertTrue(presenter instanceof AdmobNativeAdPresenter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(presenter, TaggedHolder.getInstance().peekTop(false));
        assertFalse(((AdmobNativeAdPresenter) presenter).isReady());
    }

    @Test
    public void bannerViewGoesIntoTheScreensContainer() throws Exception {
        AdsManager manager = start("bn");
        // The ads debug screen's banner slot, on a shown screen.
        DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        FrameLayout container = new FrameLayout(screen);
        screen.addContentView(container, new FrameLayout.LayoutParams(-1, -1));
        assertNotNull(manager.createBannerPresenter(screen, container, new ActivityTrackerBase() { }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof yj.b_2);
    }
}
