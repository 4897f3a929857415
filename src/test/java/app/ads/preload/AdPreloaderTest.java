/*
 * Tests AdPreloader through a subclass whose startLoad only counts calls, so the cache, buffer
 * limit, expiry and backoff can be driven by hand without a network. The first test fills the
 * cache directly and polls it. The second drives maybeLoad, onLoadFailed, pause and resume, and
 * moves the main looper's clock on to fire posted retries. AdsManager's config supplies the retry
 * interval, and tearDown drops the manager.
 */
package app.ads.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import ads3.AdsConfig;
import ads3.AdsManager;

import adsdk.Ad;
import adsdk.ContentUrlRequest;

import app.core3.AppLogger;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preloader's rules: which cached ad goes out, expiry, one load at a time up to the buffer, backoff. */
@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {

    static final class Preloader extends AdPreloader {
        int loads;

        /**
         * maxCount goes into the ContentUrlRequest and sets the buffer size the tests check.
         */
        Preloader(int maxCount) {
            super("unit", new ContentUrlRequest(null, maxCount), null, new AppLogger("Preloader"), "t", "ad", "none", "tag");
        }

        @Override
        public void startLoad(ContentUrlRequest config, DelegatingHandler listener) {
            loads++;
        }

        @Override
        public Double getPrice(Ad ad) {
            return null;
        }
    }

    static final class TestAd implements Ad {
        boolean destroyed;

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    @After
    public void tearDown() {
        AdsManager.instance = null;
    }

    @Test
    public void bestPricedAdGoesOutFirstAndExpiredAdsAreDropped() {
        Preloader preloader = new Preloader(3);
        long now = SystemClock.elapsedRealtime();
        TestAd unpriced = new TestAd(), cheap = new TestAd(), dearOld = new TestAd(), dearNew = new TestAd();
        // Four entries: one unpriced, one at 0.5, and two at 2.0 cached 1 s apart.
        preloader.ads.add(new CachedAd(unpriced, null, now));
        preloader.ads.add(new CachedAd(cheap, 0.5, now));
        preloader.ads.add(new CachedAd(dearNew, 2.0, now));
        preloader.ads.add(new CachedAd(dearOld, 2.0, now - 1000));
        // Expected order: highest price first, the older one first between equal prices, and the
        // unpriced ad left behind.
        assertSame(dearOld, preloader.pollAd());
        assertSame(dearNew, preloader.pollAd());
        assertSame(cheap, preloader.pollAd());

        // Four hours after caching an ad is destroyed instead of shown, and a new load starts.
        preloader.loadingCount = 0;
        preloader.loads = 0;
        // Idling four hours runs the expiry check posted on the main looper, with its clock now
        // past the cached time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
        assertNull(preloader.pollAd());
        assertTrue(unpriced.destroyed);
        // loadingCount and loads were reset first, so exactly one new load is counted.
        assertEquals(1, preloader.loads);
    }

    @Test
    public void oneLoadAtATimeUpToTheBufferAndFailuresBackOffUntilPaused() {
        // The 1000 ms value in this config is the retry interval the backoff starts from.
        AdsManager.getInstance().adConfig = new AdsConfig(null, null, null, null, null, null, null, false,
                null, 1000L, false, false, false, Map.of(), null, 2, 2, 2, 2, 0L);
        Preloader preloader = new Preloader(1);
        preloader.maybeLoad();
        // The second call makes no load, because one is already running and the buffer holds 1.
        preloader.maybeLoad();
        assertEquals(1, preloader.loads);

        // A failure waits retryInterval (plus up to 0.5 s), then twice that, before loading again.
        preloader.onLoadFailed(new IllegalStateException("no fill"));
        // First failure: 1000 ms plus a random part below 500 ms.
        assertTrue(preloader.backoff.retryDelay >= 1000 && preloader.backoff.retryDelay < 1500);
        // 1.5 s covers the longest possible first delay, so the retry has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2, preloader.loads);
        preloader.onLoadFailed(new IllegalStateException("no fill"));
        // The second failure doubles the base to 2000 ms.
        assertTrue(preloader.backoff.retryDelay >= 2000 && preloader.backoff.retryDelay < 2500);

        // Paused, the pending retry is dropped and nothing loads.
        preloader.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, preloader.loads);
        // pause also sets the retry count back to 0.
        assertEquals(0, preloader.backoff.retryCount);

        // A full buffer loads no more.
        preloader.resume();
        // resume starts one load at once.
        assertEquals(3, preloader.loads);
        // With no load running and one cached ad, the buffer of 1 is full.
        preloader.loadingCount = 0;
        preloader.ads.add(new CachedAd(new TestAd(), null, SystemClock.elapsedRealtime()));
        preloader.maybeLoad();
        assertEquals(3, preloader.loads);
    }
}
