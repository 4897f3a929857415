/*
 * Keeps a pool of loaded ads of one format for a preload id and hands out the best-priced ad on
 * demand, while subclasses supply startLoad and getPrice. getAvailableCount, pollAd and maybeLoad
 * prune ads older than four hours under the instance lock, then destroy the pruned ads after the
 * lock is released. maybeLoad reserves a load slot by incrementing loadingCount and runs loadNow
 * on the main thread. Failed loads release that slot and retry through the backoff helper. pause
 * and destroy stop new loads, and destroy also empties the pool and destroys its ads.
 */
package app.ads.preload;

import ads_mobile_sdk.jm_2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ads.helpers.ValueHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import adsdk.Ad;
import adsdk.AdLoader;
import adsdk.ContentUrlRequest;

import app.core3.AppLogger;

public abstract class AdPreloader {

    /**
     * Lifetime of a cached ad on the elapsedRealtime clock: 4 * 60 * 60 * 1000 = 14,400,000 ms,
     * which is four hours.
     */
    private static final long adDurationMs = 4 * 60 * 60 * 1000L;
    /**
     * Reset on pause, resume and destroy; scheduleRetry hands it the retry callback and logs its
     * retryCount and retryDelay.
     */
    public final ads3.AdRetryHelper backoff = new ads3.AdRetryHelper();
    public final String preloadId;
    public final ContentUrlRequest config;
    public final AdLoader loader;
    public final AppLogger logger;
    /**
     * Bound to the main looper so that a load requested from another thread is posted to the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pool of loaded ads; every read or change in this class happens inside synchronized (this).
     */
    public final ArrayList<CachedAd> ads = new ArrayList<CachedAd>();
    public final String adType;
    public final String adLabel;
    public final String noAdsMessage;
    public final String tag;

    public abstract void startLoad(ContentUrlRequest config, DelegatingHandler listener);

    public abstract Double getPrice(Ad ad);

    /**
     * Loads in flight. maybeLoad starts a load only while this is zero or less, so at most one
     * runs at a time, and each failure path decrements it with a floor of zero.
     */
    public int loadingCount;
    public boolean paused;
    /**
     * Set by destroy and never cleared here; afterwards pause and resume return false and no new
     * load starts.
     */
    public boolean destroyed;

    public AdPreloader(
            String preloadId,
            ContentUrlRequest config,
            AdLoader loader,
            AppLogger logger,
            String adType,
            String adLabel,
            String noAdsMessage,
            String tag
    ) {
        this.preloadId = preloadId;
        this.config = config;
        this.loader = loader;
        this.logger = logger;
        this.adType = adType;
        this.adLabel = adLabel;
        this.noAdsMessage = noAdsMessage;
        this.tag = tag;
    }

    /**
     * Returns the pool size after pruning, and if anything expired it also asks maybeLoad to
     * refill.
     */
    public final int getAvailableCount() {
        ArrayList<CachedAd> expired;
        int count;
        synchronized (this) {
            expired = removeExpired();
            count = ads.size();
        }
        // Expired ads are destroyed outside the lock, after they have already been removed from
        // the pool.
        destroyAll(expired);
        if (!expired.isEmpty()) {
            maybeLoad();
        }
        return count;
    }

    /**
     * Returns true only when this call moved the preloader from running to paused; it returns
     * false if it was already paused or is destroyed.
     */
    public final boolean pause() {
        boolean wasPaused;
        synchronized (this) {
            if (destroyed) {
                return false;
            }
            wasPaused = paused;
            paused = true;
            backoff.reset();
        }
        StringBuilder message = new StringBuilder("pause, preloadId: ").append(preloadId)
                .append(", numAdsAvailable: ").append(getAvailableCount()).append(", loadingCount: ");
        int count;
        synchronized (this) {
            count = loadingCount;
        }
        net.pubnative.lite.sdk.a_2.r(message, count, logger);
        return !wasPaused;
    }

    /**
     * Returns true when this call took the preloader out of pause, then calls maybeLoad so the
     * pool refills.
     */
    public final boolean resume() {
        boolean wasPaused;
        synchronized (this) {
            if (destroyed) {
                return false;
            }
            wasPaused = paused;
            paused = false;
            SystemClock.elapsedRealtime();
            backoff.reset();
        }
        StringBuilder message = new StringBuilder("resume, preloadId: ").append(preloadId)
                .append(", numAdsAvailable: ").append(getAvailableCount()).append(", loadingCount: ");
        int count;
        synchronized (this) {
            count = loadingCount;
        }
        logger.debug(message.append(count).toString());
        maybeLoad();
        return wasPaused;
    }

    /**
     * Snapshotting and clearing the list under the lock lets the ads be destroyed after the lock
     * is released.
     */
    public final void destroy() {
        ArrayList<CachedAd> old;
        synchronized (this) {
            destroyed = true;
            backoff.reset();
            old = new ArrayList<CachedAd>(ads);
            ads.clear();
        }
        destroyAll(old);
    }

    /**
     * Removes and returns the best ad, or returns null when none remain; taking an ad frees a pool
     * slot, so maybeLoad is asked to refill.
     */
    public final Ad pollAd() {
        ArrayList<CachedAd> expired;
        CachedAd next;
        synchronized (this) {
            expired = removeExpired();
            // takeBest throws on an empty pool, so the emptiness check has to come first.
            next = ads.isEmpty() ? null : takeBest();
        }
        destroyAll(expired);
        if (!expired.isEmpty()) {
            maybeLoad();
        }
        if (next == null) {
            return null;
        }
        maybeLoad();
        return next.ad;
    }

    /**
     * Starts a load only if the preloader is not destroyed or paused, no load is in flight and the
     * pool is below its cap. Math.max(1, ...) keeps a cap of at least one when maxCount is zero or
     * less. For example, with maxCount 3 and 2 ads a load starts, and with 3 ads none does.
     */
    public final void maybeLoad() {
        ArrayList<CachedAd> expired;
        boolean shouldLoad;
        synchronized (this) {
            expired = removeExpired();
            if (!destroyed && !paused && loadingCount <= 0 && ads.size() < Math.max(1, config.maxCount)) {
                // The slot is reserved inside the lock so that two concurrent callers cannot both
                // pass the check and start loads.
                loadingCount++;
                shouldLoad = true;
            } else {
                shouldLoad = false;
            }
        }
        destroyAll(expired);
        if (shouldLoad) {
            // On the main thread the load starts inline; from any other thread a task is posted to
            // the main-looper handler instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadNow();
                return;
            }
            handler.post(new analytics.TaskRunnable(this, 2));
        }
    }

    /**
     * State may have changed since maybeLoad reserved the slot, so it is checked again, and the
     * reserved slot is given back if loading is now blocked.
     */
    public final void loadNow() {
        synchronized (this) {
            if (destroyed || paused) {
                loadingCount = Math.max(0, loadingCount - 1);
                return;
            }
        }
        try {
            startLoad(config, new DelegatingHandler(this));
        } catch (Throwable error) {
            onLoadFailed(error);
        }
    }

    /**
     * The error must not be null, since its message is read. After destroy this only releases the
     * slot; otherwise it logs the error and schedules a backed-off retry.
     */
    public final void onLoadFailed(Throwable error) {
        synchronized (this) {
            loadingCount = Math.max(0, loadingCount - 1);
            if (destroyed) {
                return;
            }
            logSafe(error.getMessage());
            SystemClock.elapsedRealtime();
        }
        logger.error(tag + ", preloadId: " + preloadId, error);
        scheduleRetry();
    }

    /**
     * Handles a load that produced an ad of another format. The ad is always destroyed and the
     * slot released, and unless destroyed the error is logged and a new load is tried at once,
     * without backoff.
     */
    public final void onWrongAdLoaded(String expectedType, jm_2 ad) {
        synchronized (this) {
            loadingCount = Math.max(0, loadingCount - 1);
            if (destroyed) {
                ad.destroy();
                return;
            }
        }
        ad.destroy();
        logger.error(
                ValueHelpers.newBuilderConcat("Unexpected ", expectedType, " loaded by ")
                        .append(adType)
                        .append(" preloader, preloadId: ")
                        .append(preloadId)
                        .toString(),
                (Throwable) null
        );
        maybeLoad();
    }

    /**
     * The caller must hold the lock. This removes ads whose age has reached adDurationMs and
     * returns them for destruction. For example, an ad stored at 1,000 ms is removed once
     * elapsedRealtime reaches 14,401,000.
     */
    public final ArrayList<CachedAd> removeExpired() {
        long now = SystemClock.elapsedRealtime();
        ArrayList<CachedAd> expired = new ArrayList<CachedAd>();
        Iterator<CachedAd> iterator = ads.iterator();
        while (iterator.hasNext()) {
            CachedAd cached = iterator.next();
            if (now - cached.timestamp >= adDurationMs) {
                iterator.remove();
                expired.add(cached);
            }
        }
        if (!expired.isEmpty()) {
            logger.debug("Removed expired " + adLabel + ", preloadId: " + preloadId
                    + ", expiredCount: " + expired.size() + ", numAdsAvailable: " + ads.size());
        }
        return expired;
    }

    // Picks the highest-priced ad; ads with a price beat those without, ties go to the oldest.
    public final CachedAd takeBest() {
        // The caller must hold the lock; an empty pool ends in IllegalStateException with
        // noAdsMessage.
        CachedAd best = null;
        // Example: with entries (2.0, t=5), (null, t=1) and (2.0, t=3), the first entry is kept
        // over the null-priced one, then replaced by the equally priced but older (2.0, t=3).
        for (CachedAd candidate : ads) {
            if (best == null
                    || (candidate.price != null && best.price != null
                            && Double.compare(candidate.price, best.price) > 0)
                    || (candidate.price != null && best.price == null)
                    || (Objects.equals(candidate.price, best.price) && candidate.timestamp < best.timestamp)) {
                best = candidate;
            }
        }
        if (best == null) {
            throw new IllegalStateException(noAdsMessage);
        }
        // Removes exactly the chosen entry, compared by reference, and stops after the first
        // match.
        Iterator<CachedAd> iterator = ads.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == best) {
                iterator.remove();
                break;
            }
        }
        return best;
    }

    /**
     * Does nothing while paused or destroyed; otherwise it hands the backoff helper a callback to
     * run later.
     */
    public final void scheduleRetry() {
        synchronized (this) {
            if (destroyed || paused) {
                return;
            }
        }
        backoff.scheduleRetry(new app.core2.ActionAdapter(this, 11));
        logger.debug("Retry: " + (long) backoff.retryCount + ", DelayTime: " + backoff.retryDelay);
    }

    /**
     * Callers pass entries that are already out of the pool, so no destroyed ad can still be
     * handed out.
     */
    public static void destroyAll(ArrayList<CachedAd> list) {
        for (CachedAd cached : list) {
            cached.ad.destroy();
        }
    }

    public static void logSafe(String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        String sanitized = message.replace('\n', ' ').replace('\r', ' ');
        int limit = 100;
        if (sanitized.length() <= limit) {
            return;
        }
        sanitized.substring(0, limit);
    }
}
