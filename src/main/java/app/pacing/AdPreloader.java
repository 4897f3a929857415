/*
 * Keeps a pool of loaded ads for one preload id and tops it up one load at a time. fillPool
 * decides under the object's lock whether to load: the preloader must not be released or paused,
 * no load may be in flight, and it must hold fewer ads than bufferSize (with a minimum of one). It
 * then raises loadingCount and starts the load on the main looper, where startLoad calls the
 * subclass's loadAd with a ProxyHolder. Failures come back through onLoadFailed, which lowers the
 * count and schedules a retry through RetryPolicy. takeAd hands out the best-priced entry and
 * refills; pause, resume and destroy flip the flags that gate loading. The pool and counters
 * change only inside synchronized(this), while ads are destroyed outside it.
 */
package app.pacing;

import ads_mobile_sdk.jm_2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.adapter.ProxyHolder;
import app.adapter.RetryPolicy;
import app.core3.AppLogger;
import app.cytevel.dispatch.MetricsTask;

import java.util.ArrayList;
import java.util.Iterator;

import app.ads.AdErrorDispatch;
import app.ads.AdEventListener;
import app.ads.MultipartPart;

import app.retry.RetryTask;

public abstract class AdPreloader {
    public final String preloadId;
    public final MultipartPart request;
    public final AdEventListener loader;
    public final AppLogger logger;
    public final String placement;
    public final String adType;
    public final String noAdsMessage;
    public final String logTag;
    public final RetryPolicy retryPolicy = new RetryPolicy();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Raw list of PacingEntry values, each holding the ad, its price (which may be null) and a
     * loadedAt time on the elapsedRealtime clock that removeExpiredAds compares against. It is
     * read and changed only while holding this object's lock.
     */
    public final ArrayList ads = new ArrayList();
    /**
     * Number of loads in flight. fillPool starts a load only when this is 0, so at most one runs
     * at a time. Every decrement is clamped at 0, so an extra callback cannot push it negative.
     */
    public int loadingCount;
    public boolean paused;
    /**
     * Set only by destroy and never cleared. Once set, pause and resume return false, no new load
     * starts and late results are not kept.
     */
    public boolean released;

    public AdPreloader(String preloadId, MultipartPart request, AdEventListener loader, AppLogger logger, String placement, String adType, String noAdsMessage, String logTag) {
        this.preloadId = preloadId;
        this.request = request;
        this.loader = loader;
        this.logger = logger;
        this.placement = placement;
        this.adType = adType;
        this.noAdsMessage = noAdsMessage;
        this.logTag = logTag;
    }

    /**
     * Takes entries already removed from the pool under the lock and destroys their ads, so
     * callers run it after leaving synchronized(this).
     */
    public static void destroyAll(ArrayList destroyAds) {
        Iterator it = destroyAds.iterator();
        while (it.hasNext()) {
            PacingEntry entry = (PacingEntry) it.next();
            entry.ad.destroy();
        }
    }

    // Flattens and shortens the message; the result is not used.
    public static void logTruncated(String message) {
        if (message != null && !message.isEmpty()) {
            String singleLine = message.replace('\n', ' ').replace('\r', ' ');
            if (singleLine.length() <= 100) {
                return;
            }
            singleLine.substring(0, 100);
        }
    }

    public final void destroy() {
        ArrayList adsToDestroy;
        // released is set, the retry cancelled and the pool emptied in one locked step. A callback
        // arriving afterwards sees released, so it neither retries nor keeps its ad.
        synchronized (this) {
            this.released = true;
            this.retryPolicy.cancel();
            adsToDestroy = new ArrayList(this.ads);
            this.ads.clear();
        }
        destroyAll(adsToDestroy);
    }

    public abstract Double getPrice(AdErrorDispatch ads);

    /**
     * Prunes expired entries and returns how many remain. For example, three entries with one
     * loaded five hours ago returns 2, destroys that ad and calls fillPool; a pool with nothing
     * expired returns its size without a refill.
     */
    public final int clearAndGetCount() {
        ArrayList destroyAds;
        int count;
        synchronized (this) {
            destroyAds = removeExpiredAds();
            count = this.ads.size();
        }
        destroyAll(destroyAds);
        if (!destroyAds.isEmpty()) {
            fillPool();
        }
        return count;
    }

    /**
     * Failure path for a load. The count is lowered even after destroy, but a released preloader
     * stops there without logging or retrying.
     */
    public final void onLoadFailed(Throwable throwable) {
        synchronized (this) {
            this.loadingCount = Math.max(0, this.loadingCount - 1);
            if (this.released) {
                return;
            }
            logTruncated(throwable.getMessage());
            SystemClock.elapsedRealtime();
        }
        this.logger.warn(this.logTag + ", preloadId: " + this.preloadId, throwable);
        scheduleRetry();
    }

    /**
     * The loaded ad is destroyed on both paths. Only while not released does this log the response
     * type and call fillPool, which can start another load now that loadingCount has dropped.
     */
    public final void onUnexpectedLoad(String responseType, jm_2 loadedAd) {
        synchronized (this) {
            this.loadingCount = Math.max(0, this.loadingCount - 1);
            if (this.released) {
                loadedAd.destroy();
                return;
            }
        }
        loadedAd.destroy();
        this.logger.warn("Unexpected " + responseType + " loaded by " + this.placement + " preloader, preloadId: " + this.preloadId, null);
        fillPool();
    }

    public abstract void loadAd(MultipartPart request, ProxyHolder holder);

    /**
     * Returns true only when this call moves the preloader from running to paused. It returns
     * false if the preloader was already paused or is released.
     */
    public final boolean pause() {
        boolean wasPaused;
        synchronized (this) {
            if (this.released) {
                return false;
            }
            wasPaused = this.paused;
            this.paused = true;
            this.retryPolicy.cancel();
        }
        AppLogger logger = this.logger;
        StringBuilder sb = new StringBuilder("pause, preloadId: ");
        sb.append(this.preloadId);
        sb.append(", numAdsAvailable: ");
        // clearAndGetCount may call fillPool, but paused is already set, so that refill starts no
        // load.
        sb.append(clearAndGetCount());
        sb.append(", loadingCount: ");
        int loading;
        synchronized (this) {
            loading = this.loadingCount;
        }
        net.pubnative.lite.sdk.a.o(sb, loading, logger);
        return !wasPaused;
    }

    /**
     * Returns null when the pool is empty after pruning; that emptiness check is also what keeps
     * removeBestAd from throwing.
     */
    public final AdErrorDispatch takeAd() {
        ArrayList destroyAds;
        PacingEntry bestAd;
        synchronized (this) {
            destroyAds = removeExpiredAds();
            bestAd = this.ads.isEmpty() ? null : removeBestAd();
        }
        destroyAll(destroyAds);
        if (!destroyAds.isEmpty()) {
            fillPool();
        }
        if (bestAd == null) {
            return null;
        }
        // If expiry above already triggered a refill that started a load, this second call finds
        // loadingCount above 0 and only prunes.
        fillPool();
        return bestAd.ad;
    }

    public final void fillPool() {
        ArrayList destroyAds;
        boolean shouldLoad;
        synchronized (this) {
            destroyAds = removeExpiredAds();
            // A pending load blocks any new one, so the pool gains one ad per completed load
            // rather than loading in parallel.
            if (this.released || this.paused || this.loadingCount > 0) {
                shouldLoad = false;
            } else if (this.ads.size() >= Math.max(1, this.request.bufferSize)) {
                shouldLoad = false;
            } else {
                this.loadingCount++;
                shouldLoad = true;
            }
        }
        destroyAll(destroyAds);
        if (shouldLoad) {
            // Loads are started on the main looper. From any other thread, the work is posted to
            // mainHandler as a MetricsTask, with loadingCount already raised.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                startLoad();
                return;
            }
            this.mainHandler.post(new MetricsTask(this, 20));
        }
    }

    // Ads loaded four hours ago or earlier are expired.
    public final ArrayList removeExpiredAds() {
        // The caller must hold this object's lock, because entries are removed from ads here.
        // elapsedRealtime keeps the age check unaffected by wall-clock changes. Removed entries
        // are returned rather than destroyed, so callers destroy them after unlocking.
        long now = SystemClock.elapsedRealtime();
        ArrayList expiredAds = new ArrayList();
        Iterator iterator = this.ads.iterator();
        while (iterator.hasNext()) {
            PacingEntry ad = (PacingEntry) iterator.next();
            if (now - ad.loadedAt >= 14400000L) {
                iterator.remove();
                expiredAds.add(ad);
            }
        }
        if (!expiredAds.isEmpty()) {
            this.logger.info("Removed expired " + this.adType + ", preloadId: " + this.preloadId + ", expiredCount: " + expiredAds.size() + ", numAdsAvailable: " + this.ads.size());
        }
        return expiredAds;
    }

    // Picks the highest-priced ad; ties and unpriced ads go to the oldest one.
    public final PacingEntry removeBestAd() {
        PacingEntry bestAd = null;
        Iterator iterator = this.ads.iterator();
        while (iterator.hasNext()) {
            PacingEntry entry = (PacingEntry) iterator.next();
            boolean isBetter;
            if (bestAd == null) {
                isBetter = true;
            } else {
                Double entryPrice = entry.price;
                // Example: entries priced 1.5, 2.0 and null pick 2.0. Two entries at 2.0 pick the
                // smaller loadedAt. A priced entry always beats an unpriced one, whichever was
                // loaded first.
                if (entryPrice != null && bestAd.price != null) {
                    int priceCompare = Double.compare(entryPrice, bestAd.price);
                    if (priceCompare != 0) {
                        isBetter = priceCompare > 0;
                    } else {
                        isBetter = entry.loadedAt < bestAd.loadedAt;
                    }
                } else if (entryPrice == null && bestAd.price == null) {
                    isBetter = entry.loadedAt < bestAd.loadedAt;
                } else {
                    isBetter = entryPrice != null;
                }
            }
            if (isBetter) {
                bestAd = entry;
            }
        }
        if (bestAd != null) {
            // Removal matches by identity rather than equals, so exactly the chosen entry leaves
            // the list.
            Iterator removeIt = this.ads.iterator();
            while (removeIt.hasNext()) {
                if (removeIt.next() == bestAd) {
                    removeIt.remove();
                    break;
                }
            }
            return bestAd;
        }
        // Reached only on an empty pool; takeAd checks for that before calling.
        throw new IllegalStateException(this.noAdsMessage);
    }

    /**
     * Returns true only when the preloader was paused before, and false when it is released. The
     * pending retry is cancelled before fillPool at the end tries to load again.
     */
    public final boolean resume() {
        boolean wasPaused;
        synchronized (this) {
            if (this.released) {
                return false;
            }
            wasPaused = this.paused;
            this.paused = false;
            SystemClock.elapsedRealtime();
            this.retryPolicy.cancel();
        }
        AppLogger logger = this.logger;
        StringBuilder sb = new StringBuilder("resume, preloadId: ");
        sb.append(this.preloadId);
        sb.append(", numAdsAvailable: ");
        sb.append(clearAndGetCount());
        sb.append(", loadingCount: ");
        int loading;
        synchronized (this) {
            loading = this.loadingCount;
        }
        logger.info(sb.append(loading).toString());
        fillPool();
        return wasPaused;
    }

    /**
     * The flags are checked under the lock, but the retry is scheduled outside it. The log reads
     * attempt and delay straight from retryPolicy after scheduling.
     */
    public final void scheduleRetry() {
        synchronized (this) {
            if (this.released || this.paused) {
                return;
            }
        }
        this.retryPolicy.schedule(new RetryTask(this, 16));
        this.logger.info("Retry: " + (long) this.retryPolicy.attempt + ", DelayTime: " + this.retryPolicy.delay);
    }

    /**
     * Runs after fillPool reserved a slot in loadingCount; if the preloader was paused or released
     * in between, the slot is given back. A synchronous throw from loadAd goes through
     * onLoadFailed, so the count is lowered and a retry scheduled just as for an asynchronous
     * failure.
     */
    public final void startLoad() {
        synchronized (this) {
            if (this.released || this.paused) {
                this.loadingCount = Math.max(0, this.loadingCount - 1);
                return;
            }
        }
        try {
            loadAd(this.request, new ProxyHolder(this, 27));
        } catch (Throwable e) {
            onLoadFailed(e);
        }
    }
}
