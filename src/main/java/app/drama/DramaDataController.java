/*
 * Central source of drama lists, cached in SQLite tables reached through DramaCacheController and
 * fetched through the API controller's composite provider. Most list reads go through
 * loadWithCache, which returns cached rows when present, fetches synchronously when there are
 * none, and refreshes stale caches on a single background thread. getAllDrama merges every
 * supported block type into one list with repeated ids removed, held in memory for 24 hours under
 * the instance lock. getDramaByIdList fills cache gaps from the network and refreshes day-old rows
 * in the background. Remote config decides hidden ids, pinned ids per block and a one-time first
 * item for the recommended list.
 */
package app.drama;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.drama.db.DramaCacheDao;
import ids.IdDecoder;
import app.content.model.BlockInfo;
import app.content.model.BlockParseException;
import app.content.model.BlockType;
import app.content.model.ContentItem;
import app.content.model.ContentRecord;
import app.content.model.ContentSummary;
import app.content.model.Gender;
import app.content.model.MergedBlock;
import app.drama4.CompositeTelteRelApiProvider;
import app.remoteconfig.JsonObjectWrapper;
import app.remoteconfig.RemoteConfig;
import app.holder2.TaggedHolder;
import app.signing.GalraViaApiProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据中心（获取和缓存）
 */
public final class DramaDataController {

    public static final AppLogger log = new AppLogger("TelteRelDataController");
    public final Context context;
    /**
     * Zero means no list is held; getAllDrama reuses allDramaCache while this is positive and less
     * than 86,400,000 ms (24 hours) old, and getAllDrama reads and writes both fields under the
     * instance lock.
     */
    public long allDramaCacheTime = 0L; // 内存缓存时间戳
    public ArrayList allDramaCache; // 内存缓存
    /**
     * One thread runs every cache write queued by loadWithCache, so writes happen off the caller's
     * thread and one at a time in the order queued.
     */
    public final ExecutorService executor;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile DramaDataController instance;

    /**
     * Static pass-through: makes sure the API controller is initialized, then asks its provider
     * for the given episode of the drama; a BlockParseException from the provider reaches the
     * caller.
     */
    public static ContentSummary getDramaPlayData(int episodeNumber, final String dramaId) throws BlockParseException {
        log.debug("getDramaPlayData, dramaId: " + dramaId + ", epNumber: " + episodeNumber);
        TelteRelApiController apiController = TelteRelApiController.getInstance();
        TelteRelApiController.LOG.debug("requestDramaPlayData dramaId: " + dramaId + ", epNumber: " + episodeNumber);
        apiController.ensureInitialized();
        return apiController.provider.fetchDrama(episodeNumber, dramaId);
    }

    /**
     * Double-checked locking: only the first call builds the instance, keeping the application
     * context so no short-lived context is held; contexts passed on later calls are ignored.
     */
    public static DramaDataController getInstance(Context context) {
        if (instance == null) {
            synchronized (DramaDataController.class) {
                if (instance == null) instance = new DramaDataController(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Calling this directly gives a separate instance with its own executor and memory cache,
     * apart from the one getInstance shares.
     */
    public DramaDataController(Context context) {
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
    }

    /** 通用“内存-磁盘-网络”链路：CacheReader 读取缓存，CacheWriter 写回缓存 */
    public List loadWithCache(RemoteFetcher remoteFetcher, CacheReader cacheReader, CacheWriter cacheWriter, CacheStaleness cacheStaleness) {
        // The reader must return a list, never null. Three outcomes: no cached rows means a
        // blocking network request whose result is returned and saved in the background; cached
        // but stale rows are returned at once while a background request replaces them; fresh rows
        // are returned as they are.
        List memData = cacheReader.getCache();
        if (memData.isEmpty()) {
            log.debug("No cache, do request");
            List netData = remoteFetcher.request();
            log.debug("request success, count: " + netData.size());
            if (!netData.isEmpty()) {
                // The save gets its own copy because callers may edit the returned list after this
                // returns, while the save is still queued.
                ArrayList copy = new ArrayList(netData);
                executor.execute(() -> cacheWriter.save(copy));
            } else {
                log.debug("Request action data list count is 0");
            }
            return netData;
        } else if (cacheStaleness.isStale()) {
            log.debug("has data but cache is expired, refresh cache");
            executor.execute(() -> {
                List list = remoteFetcher.request();
                // Saving only a non-empty result keeps the stale rows in place when the refresh
                // brings nothing.
                if (!list.isEmpty()) cacheWriter.save(list);
            });
        } else {
            log.debug("Has cache just return, cache count: " + memData.size());
        }
        return memData;
    }

    /** 清理本地 SQLite 缓存，并重置标签缓存时间。 */
    public void clearCache() {
        log.debug("clearCache");
        // 等待正在进行的同步加载结束
        synchronized (this) {
        }
        // The empty synchronized block above has just waited for any getAllDrama or getForCyteVel
        // call holding this instance's lock; all rows of drama_cache, drama_cache_group and
        // tag_data are then deleted and last_all_tag_cache_time is reset to 0.
        DramaCacheController cacheController = DramaCacheController.getInstance(context);
        SQLiteDatabase writableDatabase = cacheController.cacheDao.dbHelper.getWritableDatabase();
        SharedPreferences.Editor editor = null;
        writableDatabase.delete("drama_cache", null, null);
        DramaCacheDao.logger.debug("!==> clear done");
        cacheController.groupDao.dbHelper.getWritableDatabase().delete("drama_cache_group", null, null);
        cacheController.episodeDao.dbHelper.getWritableDatabase().delete("tag_data", null, null);
        SharedPreferences sharedPreferences = cacheController.context.getSharedPreferences("drama_shorts_config", 0);
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putLong("last_all_tag_cache_time", 0L);
            editor.apply();
        }
    }

    /** Upgrades from before 10125 start from an empty drama cache, which is then fetched again. */
    public void migrate() {
        clearCache();
    }

    /**
     * LOCAL is supported only when the content language equals, ignoring case, a trimmed non-empty
     * entry of the LocalDramaLanguages remote config, whose default is an empty array; any other
     * type is supported when either the self provider or the network provider accepts it. Example:
     * language "en" and config [" EN "] give true.
     */
    public boolean isSupportBlockType(final BlockType blockType) {
        if (blockType == BlockType.LOCAL) {
            String language = DramaConfig.getContentLanguage(context);
            String[] localLanguages = RemoteConfig.getInstance().getStringArrayByKey(new TaggedHolder("app", new String[]{"LocalDramaLanguages"}), new String[0]);
            if (localLanguages != null) {
                for (String localLanguage : localLanguages) {
                    if (!TextUtils.isEmpty(localLanguage) && language.equalsIgnoreCase(localLanguage.trim())) {
                        return true;
                    }
                }
            }
            return false;
        }
        CompositeTelteRelApiProvider provider = TelteRelApiController.getInstance().provider;
        return provider.selfProvider.doesBlockTypeSupport(blockType) || provider.networkProvider.isBlockTypeSupported(blockType);
    }

    public static void removeHiddenDramaList(List dramaDataList) {
        // The hide list comes from DramaHideList in remote config; a missing or empty hide list,
        // or an empty input list, leaves the input untouched. Items must be ContentItem, and the
        // list is edited in place.
        String[] hiddenIds = RemoteConfig.getInstance().getStringArrayByKey(new TaggedHolder("app", new String[]{"DramaHideList"}), null);
        if (hiddenIds != null && hiddenIds.length != 0 && !dramaDataList.isEmpty()) {
            // Sized so the ids fit under the default 0.75 load factor without a resize, e.g. 6 ids
            // give 6 * 4 / 3 + 1 = 9.
            HashSet hiddenIdSet = new HashSet<>(hiddenIds.length * 4 / 3 + 1);
            for (String hiddenId : hiddenIds) {
                if (hiddenId != null) hiddenIdSet.add(hiddenId);
            }
            log.debug("size before:" + dramaDataList.size());
            int count = dramaDataList.size();
            List removeHiddenList = new ArrayList<>(count);
            for (Object item : dramaDataList) {
                if (!hiddenIdSet.contains(((ContentItem) item).getId())) removeHiddenList.add(item);
            }
            // The list is rewritten only when something was removed, so a list with no hidden
            // items is left as it is; when it is rewritten it must be mutable.
            if (removeHiddenList.size() != count) {
                dramaDataList.clear();
                dramaDataList.addAll(removeHiddenList);
            }
            log.debug("size after:" + dramaDataList.size());
        }
    }

    public void setDramaGroupTopIds(BlockType blockType, List dramaDataList) {
        String blockTypeString = blockType.label;
        // DramaGroupTopIds is a JSON object keyed by block label, each value an id array to pin at
        // the head of that block's list; a missing key or empty array pins nothing.
        JsonObjectWrapper groupTopIdsConfig = RemoteConfig.getInstance().getValueByKey(new TaggedHolder("app", new String[]{"DramaGroupTopIds"}));
        String[] groupTopIds;
        if (groupTopIdsConfig != null && groupTopIdsConfig.json.has(blockTypeString)) {
            groupTopIds = groupTopIdsConfig.getStringArray(blockTypeString, null);
        } else {
            groupTopIds = null;
        }
        log.debug("!==> getGramaGroupTopIds, blockType: " + blockTypeString + ", dramaGroupTopIds: " + (groupTopIds == null ? "null" : Arrays.toString(groupTopIds)));
        if (groupTopIds != null && groupTopIds.length != 0) {
            try {
                // The pinned items come from getDramaByIdList, cache first and network for the
                // rest; items chosen by AllowedPredicate over their ids are removed before the
                // pinned ones go in at index 0, and a BlockParseException only logs and leaves the
                // list unpinned.
                List<ContentItem> groupTopList = getInstance(context).getDramaByIdList(Arrays.asList(groupTopIds));
                if (!groupTopList.isEmpty()) {
                    if (!groupTopList.isEmpty()) {
                        HashSet<String> groupIds = new HashSet<>();
                        for (ContentItem drama : groupTopList) groupIds.add(drama.getId());
                        dramaDataList.removeIf(new AllowedPredicate(groupIds, 1));
                    }
                    dramaDataList.addAll(0, groupTopList);
                }
                log.debug("!==> getGramaGroupTopIds end , blockType: " + blockTypeString + ", dramaGroupTopIds: " + Arrays.toString(groupTopIds));
            } catch (BlockParseException e) {
                log.error(null, e);
            }
        }
        // Hidden ids are removed in every case, including when pinning failed, so a pinned id that
        // is also on the hide list is removed too.
        removeHiddenDramaList(dramaDataList);
    }

    public List<ContentItem> getDramaByBlockType(BlockType blockType) throws BlockParseException {
        log.debug("!==> getDramaByBlockType, blockType: " + blockType.label);
        // One BlockCacheSource per role acts as reader, writer and staleness check; the network
        // side also pins, hides and writes the block cache itself before loadWithCache saves it.
        List dramaDataList = loadWithCache(() -> refreshDramaByBlockTypeFromNetwork(blockType), new BlockCacheSource(this, blockType), new BlockCacheSource(this, blockType), new BlockCacheSource(this, blockType));
        log.debug("!==> getDramaByBlockType, blockType: " + blockType.label + ", dramaData size: " + dramaDataList.size());
        dramaDataList = DramaRecommendationController.getInstance(context).arrangeByLanguage(dramaDataList, false);
        // Pinning is applied again after arrangeByLanguage, so the pinned ids lead the returned
        // list whether it came from cache or network.
        setDramaGroupTopIds(blockType, dramaDataList);
        return dramaDataList;
    }

    /**
     * Synchronized, so concurrent callers wait and the 24-hour memory list is built once; within
     * that time the same list object is returned to every caller, so edits made to it show up in
     * later calls.
     */
    public synchronized List getAllDrama() throws BlockParseException {
        log.debug("!==> getAllDrama");
        if (allDramaCacheTime > 0 && System.currentTimeMillis() - allDramaCacheTime < 86400000L) {
            log.debug("Has all drama cache, use cache.");
            return allDramaCache;
        }
        ArrayList allDrama = new ArrayList();
        // Block types are visited in the provider's order; if getDramaByBlockType throws, the
        // exception leaves this method and the memory cache and its time stay as they were.
        List blockTypeList = TelteRelApiController.getInstance().provider.supportedBlockTypes();
        log.debug("!==> getAllDrama, blockTypeList size: " + blockTypeList.size());
        for (Object blockType : blockTypeList) {
            log.debug("!==> getAllDrama, getDramaByBlockType begin, blockType: " + blockType);
            List dramaDataList = getDramaByBlockType((BlockType) blockType);
            log.debug("!==> getAllDrama, getDramaByBlockType end, blockType: " + blockType + ", size: " + dramaDataList.size());
            allDrama.addAll(dramaDataList);
        }
        // Every item whose id was already seen is collected, then removeAll drops those items,
        // matching by ContentItem.equals; hidden ids are removed last.
        HashSet idSet = new HashSet();
        List duplicates = new ArrayList();
        for (Object drama : allDrama) {
            if (idSet.contains(((ContentItem) drama).getId())) duplicates.add(drama);
            else idSet.add(((ContentItem) drama).getId());
        }
        allDrama.removeAll(duplicates);
        removeHiddenDramaList(allDrama);
        log.debug("!==> removeDuplicates, size: " + allDrama.size());
        allDramaCache = allDrama;
        allDramaCacheTime = System.currentTimeMillis();
        return allDrama;
    }

    /**
     * Runs under the instance lock, and the call to getAllDrama re-enters it. The list is ordered
     * by interest, then by language with the true flag, and unless isAlgorithmZeroTest is set the
     * configured first item is moved to the head.
     */
    public synchronized List getForCyteVel(boolean isAlgorithmZeroTest) throws BlockParseException {
        log.debug("!==> getForCyteVel");
        List allDramaList = getAllDrama();
        log.debug("!==> getAllDrama done, size: " + allDramaList.size());
        DramaRecommendationController recommendationController = DramaRecommendationController.getInstance(context);
        List recommendedDrama = recommendationController.arrangeByLanguage(recommendationController.sortDramaListByInterest(allDramaList), true);
        log.debug("!==> sortDramaListByInterest done");
        if (!isAlgorithmZeroTest) {
            handleFirstForCyteVel(recommendedDrama);
            log.debug("!==> handleFirstForCyteVel done");
        } else log.debug("!==> preload skip handleFirstForCyteVel");
        return recommendedDrama;
    }

    /**
     * Reads one row from drama_cache only, with no network request; null is returned when the id
     * has no row. If the query throws, the transaction ends without being marked successful.
     */
    public ContentItem getDramaById(String dramaId) {
        SQLiteDatabase writableDatabase = DramaCacheController.getInstance(context).cacheDao.dbHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        ContentRecord record;
        try {
            Cursor cursor = writableDatabase.query("drama_cache", null, "drama_id = ?", new String[]{dramaId}, null, null, null);
            if (cursor.moveToFirst()) {
                record = DramaCacheDao.fromCursor(cursor);
            } else {
                record = null;
            }
            cursor.close();
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        if (record == null) {
            DramaCacheController.LOG.error("getDramasById, dramaData is null, dramaId: " + dramaId, null);
            return null;
        }
        return DramaCacheConverter.cacheToDrama(record);
    }

    /**
     * Returns items for the requested ids from the cache, asking the network only for ids with no
     * usable cached row.
     */
    public ArrayList<ContentItem> getDramaByIdList(List dramaIdList) throws BlockParseException {
        log.debug("getDramaByIdList, idList size: " + dramaIdList.size());
        HashMap orderMap = new HashMap<>();
        // Maps each requested id to its position, e.g. [a, b, c] gives a=0, b=1, c=2; a repeated
        // id keeps its last position. Both sorts below key items through this map via
        // MapLookupFunction.
        for (int i = 0; i < dramaIdList.size(); ++i) orderMap.put((String) dramaIdList.get(i), i);
        DramaCacheController cacheController = DramaCacheController.getInstance(context);
        ArrayList cacheList = cacheController.cacheDao.getDramasByIdList(dramaIdList);
        ArrayList dramaList = new ArrayList();
        for (Object cache : cacheList) {
            ContentItem drama = DramaCacheConverter.cacheToDrama((ContentRecord) cache);
            // Rows the converter turns into null are dropped, so their ids count as missing below.
            if (drama != null) dramaList.add(drama);
        }
        if (!dramaList.isEmpty()) {
            List dramaIds = (List) dramaList.stream().map(item -> ((ContentItem) item).getId()).collect(Collectors.toList());
            ArrayList dramasByIdList = DramaCacheController.getInstance(context).cacheDao.getDramasByIdList(dramaIds);
            List expiredDramas = new ArrayList();
            // Rows older than 86,400,000 ms (one day) count as expired, e.g. at now = 100,000,000
            // the threshold is 13,600,000.
            long timeThreshold = System.currentTimeMillis() - 86400000L;
            for (Object dramaData : dramasByIdList) {
                if (((ContentRecord) dramaData).timestamp < timeThreshold) expiredDramas.add(dramaData);
            }
            if (!expiredDramas.isEmpty()) {
                log.debug("refreshExpiredDramaCache, dramaList size: " + dramaList.size());
                // Expired rows are refreshed on the medium pool through refreshDramaDataList,
                // which updates them in place; this call still returns the older cached items, and
                // a refresh failure is only logged.
                ThreadPools.mediumExecutor.execute(() -> {
                    try {
                        refreshDramaDataList((List) expiredDramas.stream().map(record -> ((ContentRecord) record).itemId).collect(Collectors.toList()));
                    } catch (BlockParseException e) {
                        log.warn(null, e);
                    }
                });
            }
        }
        // Only the count is compared: when every requested id found a row, the result is sorted
        // and returned without any request.
        if (dramaList.size() == dramaIdList.size()) {
            log.debug("getDramaByIdList, Cache result size equals to the drama id size, return cache result");
            dramaList.sort(Comparator.comparingInt(new MapLookupFunction(orderMap, 1)));
            return dramaList;
        } else {
            log.debug("getDramaByIdList, No cache or cache result size doesn't equal to the drama id size:" + dramaIdList.size() + ", request now");
            HashSet cachedDramaIds = new HashSet();
            for (Object dramaData : dramaList) {
                if (dramaData != null) cachedDramaIds.add(((ContentItem) dramaData).getId());
            }
            List missingIds = new ArrayList();
            // Example: request [a, b, c] with only b cached gives missing ids [a, c].
            for (Object dramaId : dramaIdList) {
                if (!cachedDramaIds.contains(dramaId)) {
                    missingIds.add(dramaId);
                    log.debug("getDramaByIdList, No cache for drama id: " + dramaId);
                }
            }
            // Stays empty when nothing is missing or the request fails with cached items to fall
            // back on, so the merge below then yields just the cached part.
            List refreshedDataList = new ArrayList();
            if (!missingIds.isEmpty()) {
                try {
                    TelteRelApiController apiController = TelteRelApiController.getInstance();
                    TelteRelApiController.LOG.debug("requestByIdList dramaIdList: " + missingIds);
                    apiController.ensureInitialized();
                    refreshedDataList = apiController.provider.fetchFromSources(missingIds);
                } catch (BlockParseException e) {
                    log.error("getDramaByIdList, getDramaByIdList, requestByIdList failed", e);
                    // 缓存有数据则返回缓存，否则把异常抛出
                    if (dramaList.isEmpty()) throw e;
                }
                // Fetched items are inserted into the cache with "id_list" as the first
                // dramaToCache argument.
                if (!refreshedDataList.isEmpty()) {
                    DramaCacheController refreshCacheController = DramaCacheController.getInstance(context);
                    ArrayList cacheRecords = new ArrayList();
                    for (Object drama : refreshedDataList) {
                        cacheRecords.add(DramaCacheConverter.dramaToCache("id_list", (ContentItem) drama));
                    }
                    refreshCacheController.cacheDao.batchInsertCache(cacheRecords);
                }
            }
            // Cached items come first, then fetched ones; repeated ids are dropped by removeAll
            // and the merged list is sorted through orderMap before it is returned.
            ArrayList finalList = new ArrayList(dramaList.size() + refreshedDataList.size());
            finalList.addAll(dramaList);
            finalList.addAll(refreshedDataList);
            HashSet uniqueIdSet = new HashSet();
            List duplicateDramas = new ArrayList();
            for (Object drama : finalList) {
                if (uniqueIdSet.contains(((ContentItem) drama).getId())) duplicateDramas.add(drama);
                else uniqueIdSet.add(((ContentItem) drama).getId());
            }
            finalList.removeAll(duplicateDramas);
            finalList.sort(Comparator.comparingInt(new MapLookupFunction(orderMap, 2)));
            log.debug("getDramaByIdList, return result size: " + finalList.size());
            return finalList;
        }
    }

    /**
     * The parsed ids are replaced by the full id list of the first known tag that
     * IdDecoder.matchesIds accepts; each id then goes through loadWithCache with a TagCacheSource
     * and fetchTagDramas. Results lose repeated ids and hidden ids and are ordered by language.
     */
    public List getDramaByTag(String tagId) throws BlockParseException {
        log.debug("getDramaByTag, tagId: " + tagId);
        ArrayList allTagList = getAllTags();
        List tagIdList = IdDecoder.parseIds(tagId);
        for (Object tagData : allTagList) {
            BlockInfo blockInfo = (BlockInfo) tagData;
            if (IdDecoder.matchesIds(blockInfo.getIds(), tagIdList)) {
                tagIdList = new ArrayList(blockInfo.getIds());
                break;
            }
        }
        ArrayList tagDataList = new ArrayList();
        for (String id : (List<String>) tagIdList) {
            tagDataList.addAll(loadWithCache(() -> fetchTagDramas(id), new TagCacheSource(this, id), new TagCacheSource(this, id), new TagCacheSource(this, id)));
        }
        HashSet dramaIdSet = new HashSet();
        List duplicateDramas = new ArrayList();
        for (Object dramaData : tagDataList) {
            if (dramaIdSet.contains(((ContentItem) dramaData).getId())) duplicateDramas.add(dramaData);
            else dramaIdSet.add(((ContentItem) dramaData).getId());
        }
        tagDataList.removeAll(duplicateDramas);
        removeHiddenDramaList(tagDataList);
        return DramaRecommendationController.getInstance(context).arrangeByLanguage(tagDataList, false);
    }

    /**
     * Returns the id of the first self-provider tag whose gender matches the type, passed through
     * IdDecoder.withSource with source "self", or null when the tag request fails or nothing
     * matches. The string computed first is only used for the log line.
     */
    public static String getTagIdByTagType(int tagType) {
        String tagTypeString = "null";
        if (tagType == 1) tagTypeString = "MALE";
        else if (tagType == 2) tagTypeString = "FEMALE";
        else if (tagType == 3) tagTypeString = "OTHER";
        log.debug("getTagIdByTagType, tagType: " + tagTypeString);
        CompositeTelteRelApiProvider provider = TelteRelApiController.getInstance().provider;
        GalraViaApiProvider selfProvider = provider.selfProvider;
        String tagId = null;
        findTag:
        {
            JSONArray tagArray;
            try {
                selfProvider.ensureInit();
                tagArray = selfProvider.getTags();
            } catch (BlockParseException e) {
                GalraViaApiProvider.logger.error(null, e);
                // Leaves the labelled block, so tagId stays null.
                break findTag;
            }
            // 标签类型 1/2/3 对应 MALE/FEMALE/其他
            int ordinal = tagType - 1;
            // Any other value, such as 0 or 4, gives ordinal -1 or 3 and so NO_GENDER; e.g.
            // tagType 2 gives ordinal 1 and FEMALE.
            Gender gender = ordinal != 0 ? ordinal != 1 ? Gender.NO_GENDER : Gender.FEMALE : Gender.MALE;
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagObject = tagArray.optJSONObject(i);
                if (tagObject != null && Gender.fromValue(tagObject.optString("gender")) == gender) {
                    tagId = IdDecoder.withSource(tagObject.optString("id"), "self");
                    break;
                }
            }
        }
        return tagId;
    }

    /** Network side of getDramaByTag: the self provider's dramas of one tag; a failure gives none. */
    public static List fetchTagDramas(String tagId) {
        try {
            return TelteRelApiController.getInstance().provider.selfProvider.fetchDramasByTag(tagId);
        } catch (BlockParseException e) {
            log.warn(null, e);
            return new ArrayList();
        }
    }

    /** Network side of getAllTags: the self provider's tags; a failure gives none. */
    public static List fetchAllTags() {
        try {
            return TelteRelApiController.getInstance().provider.selfProvider.fetchTags();
        } catch (BlockParseException e) {
            log.warn(null, e);
            return new ArrayList();
        }
    }

    public List getMostTrending() throws BlockParseException {
        log.debug("getMostTrending");
        // Each RankingCacheSource differs only by the code it is built with; by argument position,
        // 9 is the network fetch, 10 the cache read, 0 the cache write and 1 the staleness check.
        return loadWithCache(new RankingCacheSource(this, 9), new RankingCacheSource(this, 10), new RankingCacheSource(this, 0), new RankingCacheSource(this, 1));
    }

    public List getTopRated() throws BlockParseException {
        log.debug("getTopRated");
        // Same pattern as getMostTrending, with codes 2 to 5 for fetch, read, write and staleness.
        return loadWithCache(new RankingCacheSource(this, 2), new RankingCacheSource(this, 3), new RankingCacheSource(this, 4), new RankingCacheSource(this, 5));
    }

    public ArrayList<BlockInfo> getAllTags() throws BlockParseException {
        log.debug("getAllTags");
        // Tags load through fetchAllTags with codes 6, 7 and 8 for read, write and staleness, then
        // the list passes through MergedBlock.mergeByName.
        return MergedBlock.mergeByName(loadWithCache(DramaDataController::fetchAllTags, new RankingCacheSource(this, 6), new RankingCacheSource(this, 7), new RankingCacheSource(this, 8)));
    }

    public void handleFirstForCyteVel(List recommendedDramaList) {
        // FirstForCyteVelId is a JSON object keyed by the user_gender_string preference,
        // defaulting to "unknown"; its value is the id to show first.
        JsonObjectWrapper firstDramaConfig = RemoteConfig.getInstance().getValueByKey(new TaggedHolder("app", new String[]{"FirstForCyteVelId"}));
        DramaRemoteConfigHelper.log.debug("getFirstForCyteVelId: " + firstDramaConfig);
        String firstForCyteVelId;
        if (firstDramaConfig == null) {
            firstForCyteVelId = null;
        } else {
            SharedPreferences genderPrefs = context.getSharedPreferences("drama_shorts_config", 0);
            firstForCyteVelId = firstDramaConfig.getString(genderPrefs != null ? genderPrefs.getString("user_gender_string", "unknown") : "unknown");
        }
        log.debug("firstForCyteVelId: " + firstForCyteVelId);
        SharedPreferences prefs = context.getSharedPreferences("drama_shorts_config", 0);
        boolean hasEverGetForYouList = prefs != null && prefs.getBoolean("has_ever_get_for_you_list", false);
        // Applies only while has_ever_get_for_you_list is false and an id is configured. The flag
        // is set before the item is placed, so placement is tried once even if the id cannot be
        // found.
        if (!hasEverGetForYouList && !TextUtils.isEmpty(firstForCyteVelId)) {
            SharedPreferences prefs2 = context.getSharedPreferences("drama_shorts_config", 0);
            SharedPreferences.Editor editor = prefs2 == null ? null : prefs2.edit();
            if (editor != null) {
                editor.putBoolean("has_ever_get_for_you_list", true);
                editor.apply();
            }
            for (int i = 0; i < recommendedDramaList.size(); ++i) {
                if (firstForCyteVelId.equals(((ContentItem) recommendedDramaList.get(i)).getId())) {
                    // Swaps rather than shifts: for [x, y, z] with z configured the list becomes
                    // [z, y, x].
                    Collections.swap(recommendedDramaList, i, 0);
                    return;
                }
            }
            // Not in the list: the item is looked up by id and inserted at the head; a lookup
            // failure only logs and leaves the list unchanged.
            ContentItem drama = null;
            try {
                List dramaList = getDramaByIdList(Collections.singletonList(firstForCyteVelId));
                if (!dramaList.isEmpty()) drama = (ContentItem) dramaList.get(0);
            } catch (BlockParseException e) {
                log.error(null, e);
            }
            if (drama != null) recommendedDramaList.add(0, drama);
        }
    }

    /**
     * Fetches the block from the network after ensureInitialized, pins and hides on a copy, stores
     * a further copy in the block cache and returns the pinned list.
     */
    public ArrayList refreshDramaByBlockTypeFromNetwork(final BlockType blockType) {
        log.debug("refreshDramaByBlockTypeFromNetwork, blockType: " + blockType.label);
        TelteRelApiController apiController = TelteRelApiController.getInstance();
        TelteRelApiController.LOG.debug("requestByBlockType blockType: " + blockType);
        apiController.ensureInitialized();
        List refreshedDataList = apiController.provider.fetchDramaList(blockType);
        ArrayList resultList = new ArrayList(refreshedDataList);
        setDramaGroupTopIds(blockType, resultList);
        // addBlockCache gets its own copy, so edits to the returned list do not reach it.
        DramaCacheController.getInstance(context).addBlockCache(blockType, new ArrayList(resultList));
        return resultList;
    }

    /**
     * 根据视频id刷新数据
     */
    public List refreshDramaDataList(List dramaIdList) throws BlockParseException {
        // Fetches the ids from all sources and updates each item's existing drama_cache row by id;
        // an id without a row is not inserted, since update only changes existing rows. A
        // BlockParseException from the fetch reaches the caller with nothing written.
        log.debug("refreshDramaDataList, dramaIdList size: " + dramaIdList.size());
        TelteRelApiController telteRelApiController = TelteRelApiController.getInstance();
        TelteRelApiController.LOG.debug("requestByIdList dramaIdList: " + dramaIdList);
        telteRelApiController.ensureInitialized();
        List refreshedDataList = telteRelApiController.provider.fetchFromSources(dramaIdList);
        for (Object dramaData : refreshedDataList) {
            DramaCacheController cacheController = DramaCacheController.getInstance(context);
            String[] whereArgs = new String[]{((ContentItem) dramaData).getId()};
            ContentRecord record = DramaCacheConverter.dramaToCache("", (ContentItem) dramaData);
            cacheController.cacheDao.dbHelper.getWritableDatabase().update("drama_cache", DramaCacheDao.toContentValues(record, false), "drama_id = ?", whereArgs);
        }
        return refreshedDataList;
    }
}
