package ads3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import ads4.AdPlatformGate;

import app.license2.LicenseManager;

import com.zenvovia.activities.DeveloperActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The ads core set up by hand as the ads setup (FragmentAdsAppDelegate) does, for the ad network tests. */
public final class AdsTestSetup {

    /** Every unit named after one test ("<id>-interstitial" …), so each test has its own preloaders. */
    public static AdsConfig units(String id, String mediationAppId) {
        return new AdsConfig(id + "-interstitial", id + "-rewarded", id + "-native", id + "-fs-native", id + "-banner",
                id + "-app-open", null, false, id + "-rewarded-interstitial", 1000L, false, false, false, Map.of(),
                mediationAppId, 2, 2, 2, 2, 0L);
    }

    /** Sets the manager up on the network with the units, holds a shown screen and starts the SDK. */
    public static AdsManager start(AdsProvider network, AdsConfig units) {
        Application app = ApplicationProvider.getApplicationContext();
        // No licence left over from another test: a pro licence never loads ads.
        LicenseManager.licenses.clear();
        AdsManager manager = AdsManager.getInstance();
        manager.application = app;
        manager.adPlatform = new AdPlatformGate(app);
        manager.audienceNetworkManager = network;
        manager.adConfig = units;
        manager.initReady = true;
        manager.setHeldActivity(Robolectric.buildActivity(DeveloperActivity.class).setup().get());
        manager.startLoading();
        AppStateController.isForeground = true;
        return manager;
    }

    /** Idles the main looper until done holds (the SDK's own threads post their results to it). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the manager a test set up. */
    public static void reset() {
        AdsManager.instance = null;
        AppStateController.foregroundKnown = false;
    }
}
