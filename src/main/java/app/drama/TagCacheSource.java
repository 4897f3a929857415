/*
 * Caches the content list for one tag name under the group key "tag-" plus that name. save
 * converts each ContentItem to a record and hands the whole batch to addOrReplaceCache, getCache
 * converts that group's records back in the order getByGroupId returns them, and isStale asks the
 * controller whether the same key has expired.
 */
package app.drama;

import app.content.model.ContentItem;
import app.content.model.ContentRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TagCacheSource implements CacheReader, CacheWriter, CacheStaleness {

    public final DramaDataController host;
    public final String tagName;

    public TagCacheSource(DramaDataController host, String tagName) {
        this.host = host;
        this.tagName = tagName;
    }

    @Override
    public final void save(List data) {
        DramaCacheController dramaCacheController = DramaCacheController.getInstance(host.context);
        dramaCacheController.getClass();

        // The same key is built in getCache and isStale; if the three ever differ, a saved list
        // would not be found or judged fresh.
        String cacheTag = "tag-" + this.tagName;
        ArrayList cacheRecords = new ArrayList();
        Iterator it = data.iterator();
        while (it.hasNext()) {
            ContentItem contentItem = (ContentItem) it.next();
            cacheRecords.add(DramaCacheConverter.dramaToCache(cacheTag, contentItem));
        }
        dramaCacheController.addOrReplaceCache(cacheTag, cacheRecords);
    }

    @Override
    public final ArrayList getCache() {
        ArrayList dramaByCacheTag;
        DramaCacheController dramaCacheController = DramaCacheController.getInstance(host.context);
        dramaCacheController.getClass();

        String cacheTag = "tag-" + this.tagName;
        dramaByCacheTag = new ArrayList();
        Iterator it = dramaCacheController.cacheDao.getByGroupId(cacheTag).iterator();
        while (it.hasNext()) {
            // No null check is made here, unlike the ranking readers, so the list holds exactly
            // what cacheToDrama returns for each record.
            dramaByCacheTag.add(DramaCacheConverter.cacheToDrama((ContentRecord) it.next()));
        }
        return dramaByCacheTag;
    }

    @Override
    public final boolean isStale() {
        DramaCacheController dramaCacheController = DramaCacheController.getInstance(host.context);
        dramaCacheController.getClass();
        return dramaCacheController.isCacheExpired("tag-" + this.tagName);
    }
}
