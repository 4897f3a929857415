/*
 * Groups two PurchaseItem references and a CacheStore, taken in the constructor order record
 * repository then episode repository, with a raw HashSet named pending that starts empty and a
 * logger shared by every instance; the shown code does nothing beyond storing them.
 */
package app.drama.task;

import app.cache.CacheStore;
import app.core3.AppLogger;
import app.model.PurchaseItem;

import java.util.HashSet;

public final class ExpiredPlayDataRefresher {
    public static final AppLogger LOG = new AppLogger("ExpiredPlayDataRefresher");
    public final HashSet pending = new HashSet();
    public final PurchaseItem recordRepository;
    public final PurchaseItem episodeRepository;
    public final CacheStore cacheStore;

    public ExpiredPlayDataRefresher(PurchaseItem purchaseRecordRepository,
                                    PurchaseItem episodeRepository, CacheStore cacheStore) {
        this.recordRepository = purchaseRecordRepository;
        this.episodeRepository = episodeRepository;
        this.cacheStore = cacheStore;
    }
}
