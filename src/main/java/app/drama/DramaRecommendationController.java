/*
 * Builds drama recommendations from a shared in-memory catalog and the user's saved state.
 * prepareScopedCategories fills the catalog through indexDramas, which groups items by tag id in
 * categoryMap. It also sorts the tag ids of each scope by popularity. getExitRecommendation then
 * draws items not yet pushed from those scope lists and records the result under
 * "pushed_drama_ids"; resetPushedState clears that record and the "loaded" flags.
 * sortDramaListByInterest sets the "loaded" flags from history and mixes interest tiers by
 * weighted draws. buildHomeCategories orders home blocks from remote config, tags, interests and
 * gender.
 */
package app.drama;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.content.model.BlockInfo;
import app.content.model.BlockLabel;
import app.content.model.BlockParseException;
import app.content.model.BlockType;
import app.content.model.ContentItem;
import app.content.model.Gender;
import app.content.model.IndexedContent;
import app.content.model.RankingType;
import app.content.model.Scope;
import app.content.model.ScaledContent;
import app.core3.AppLogger;
import app.drama.db.DramaFavoritesDao;
import app.drama.db.DramaHistoryDao;
import app.drama.db.EpisodeProgressDao;
import app.remoteconfig.RemoteConfig;
import app.holder2.TaggedHolder;
import app.util.LocaleUtils;
import compose.lambda.AsyncTimeoutQueue;
import app.database.DatabaseHelper;
import ids.IdDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Recommendation controller for drama shorts.
 */
public final class DramaRecommendationController {
    /**
     * One logger shared by every instance; the timing and failure messages below all go through
     * it.
     */
    public static final AppLogger log = new AppLogger("DramaRecommendationController");

    /**
     * Answers the "drama_history" queries; indexDramas and sortDramaListByInterest use those rows
     * to set each item's "loaded" flag.
     */
    public final DramaHistoryDao historyDao;
    /**
     * Answers the "drama_favorites" queries, both the per-item lookups in indexDramas and the full
     * read in sortDramaListByInterest.
     */
    public final DramaFavoritesDao favoriteDao;
    /**
     * Answers the "play_progress" query that sortDramaListByInterest filters on episode number.
     */
    public final EpisodeProgressDao progressDao;
    /**
     * Always the application context when the instance comes from getInstance; every
     * SharedPreferences read and write uses the "drama_shorts_config" file through it.
     */
    public final Context context;

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference before
     * the constructor has finished.
     */
    public static volatile DramaRecommendationController instance;
    /**
     * Catalog of ContentItem objects that indexDramas copies only when the list is empty. It is
     * the source for random fill-ins and the tag counts, and code that reads or changes it often
     * locks on the list itself.
     */
    public final ArrayList allDramaList = new ArrayList<>();
    /**
     * Maps a tag id to the ContentItem objects that carry that tag, so one item sits in one list
     * per tag. Reads and writes lock on the map.
     */
    public final HashMap categoryMap = new HashMap<>();
    /**
     * Tag ids with Scope.SMALL, sorted by prepareScopedCategories with the most frequent first.
     * This list and the two below are cleared, refilled and read only while holding the instance
     * lock.
     */
    public final ArrayList smallScopeIds = new ArrayList<>();
    public final ArrayList mediumScopeIds = new ArrayList<>();
    /**
     * Tag ids with Scope.LARGE; a tag with any scope other than SMALL, MEDIUM or LARGE goes into
     * none of the three lists.
     */
    public final ArrayList largeScopeIds = new ArrayList<>();

    /**
     * Each DAO is built from the same context. Nothing is loaded here; the catalog stays empty
     * until prepareScopedCategories or indexDramas runs.
     */
    public DramaRecommendationController(Context context) {
        historyDao = new DramaHistoryDao(context);
        favoriteDao = new DramaFavoritesDao(context);
        progressDao = new EpisodeProgressDao(context, 2);
        this.context = context;
    }

    /**
     * Lazy singleton. The unlocked null check keeps later calls cheap, and the second check inside
     * the class lock stops two threads that pass the first check together from each building an
     * instance.
     */
    public static DramaRecommendationController getInstance(Context context) {
        if (instance == null) {
            synchronized (DramaRecommendationController.class) {
                if (instance == null) {
                    // Stores the application context, not the caller's, so the shared instance
                    // never keeps an activity or another short-lived context alive.
                    instance = new DramaRecommendationController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Called with the full drama list. The copy into allDramaList happens only on the first call,
     * but every call appends items to categoryMap. Calling it twice would therefore list each item
     * twice under its tags.
     */
    public final void indexDramas(List list) {
        if (allDramaList.isEmpty()) {
            allDramaList.addAll(list);
        }

        // All per-item lookups run inside one transaction, which is committed only when every
        // query completes; endTransaction in finally closes it even if a query throws.
        SQLiteDatabase db = favoriteDao.b.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentItem item : (List<ContentItem>) list) {
                String[] argumentArray = new String[1];
                argumentArray[0] = item.getId();
                Cursor c = db.query("drama_favorites", null, "drama_id = ?", argumentArray, null, null, null);
                c.moveToFirst();
                c.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        SQLiteDatabase db2 = historyDao.b.getWritableDatabase();
        db2.beginTransaction();
        try {
            for (ContentItem item : (List<ContentItem>) list) {
                String[] argumentArray = new String[1];
                argumentArray[0] = item.getId();
                Cursor c = db2.query("drama_history", null, "drama_id = ?", argumentArray, null, null, null);
                // An item counts as "loaded" when at least one history row has its id. The flag is
                // set on the very objects that are then filed in categoryMap below.
                item.loaded = c.moveToFirst();
                c.close();
            }
            db2.setTransactionSuccessful();
        } finally {
            db2.endTransaction();
        }

        // Null entries are skipped here, but the two database loops above call getId on every
        // element, so a null element throws before this point.
        for (ContentItem item : (List<ContentItem>) list) {
            if (item == null) {
                continue;
            }
            List tags = item.getIds();
            Iterator it = tags.iterator();
            while (it.hasNext()) {
                BlockInfo idMeta = (BlockInfo) it.next();
                // Each insert locks the map so that it cannot interleave with pickUnpushedDrama or
                // resetPushedState walking the same lists. computeIfAbsent creates the list the
                // first time a tag id appears.
                HashMap hashMap = categoryMap;
                synchronized (hashMap) {
                    List categoryList = (List) categoryMap
                            .computeIfAbsent(idMeta.getId(), k -> new ArrayList());
                    categoryList.add(item);
                }
            }
        }
    }

    /**
     * Adds at most one item to map and returns true at once when it does. It scans the tag ids in
     * the given order and, for each, the items filed under it. An item qualifies when it is not
     * "loaded", its id is absent from the stored pushed-id text and it is not already a key. It
     * returns false when nothing qualifies.
     */
    public final boolean pickUnpushedDrama(HashMap map, List categoryIds) {
        long startTime = System.currentTimeMillis();
        boolean flag = false;
        Context context = this.context;
        // Mode 0 is MODE_PRIVATE. The pushed ids come back as raw JSON array text, and an id is
        // treated as pushed when it occurs anywhere inside that text.
        SharedPreferences preferences = context.getSharedPreferences("drama_shorts_config", 0);
        String string = "[]";
        if (preferences != null) {
            string = preferences.getString("pushed_drama_ids", "[]");
        }

        ArrayList copyList;
        // Iterates over a copy taken under the list's own lock, so prepareScopedCategories can
        // clear and refill the scope list without breaking this loop.
        synchronized (categoryIds) {
            copyList = new ArrayList(categoryIds);
        }
        Iterator it = copyList.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            HashMap hashMap = categoryMap;
            synchronized (hashMap) {
                // The per-tag lock is held for the whole scan of that tag's items, which keeps
                // resetPushedState from clearing flags halfway through.
                List list = (List) categoryMap.get(key);
                if (list != null) {
                    Iterator innerIt = list.iterator();
                    while (true) {
                        if (innerIt.hasNext()) {
                            ContentItem item = (ContentItem) innerIt.next();
                            if (!item.loaded && !string.contains(item.getId()) && !map.containsKey(item.getId())) {
                                // The value stored here is getHorizontalKey, while the random
                                // fills in getExitRecommendation store getThumbnailUrl.
                                map.put(item.getId(), item.getHorizontalKey());
                                return true;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // A tag id with no entry is logged and skipped, and the search goes on with
                    // the next id.
                    log.error("getADrama > drama list under category id " + key + " is null", null);
                }
            }
        }
        log.debug("time diff: getADrama: " + (System.currentTimeMillis() - startTime) / 1000.0f);
        return flag;
    }

    /**
     * Returns up to three item ids mapped to image keys, or an empty map when preparation fails or
     * the catalog has fewer than three items. It then appends every returned id to
     * "pushed_drama_ids". This keeps the same items out of later calls until resetPushedState
     * empties that list.
     */
    public final HashMap getExitRecommendation() {
        HashMap map = new HashMap();
        long startTime = System.currentTimeMillis();
        // Preparation rebuilds and sorts the scope lists that the picks below read. An empty
        // catalog makes it fail, and the caller then gets an empty map with nothing recorded.
        if (!prepareScopedCategories()) {
            log.error("getExitRecommendation > prepare failed", null);
            return map;
        }
        // The instance lock keeps another call to prepareScopedCategories from rebuilding the
        // scope lists while the picks read them.
        synchronized (this) {
            // One pick is attempted from each scope tier in order. Because each pick skips ids
            // already in the map, the three results are distinct.
            boolean pickedSmall = pickUnpushedDrama(map, smallScopeIds);
            boolean pickedMedium = pickUnpushedDrama(map, mediumScopeIds);
            boolean pickedLarge = pickUnpushedDrama(map, largeScopeIds);
            // An empty map means no tier had an unpushed item left. Three random catalog items are
            // used instead, and the pushed record and "loaded" flags are cleared. This lets the
            // scope picks start over on the next call.
            if (map.isEmpty()) {
                if (allDramaList.size() >= 3) {
                    ArrayList arrayList = new ArrayList(allDramaList);
                    Collections.shuffle(arrayList);
                    for (ContentItem next : (List<ContentItem>) arrayList.subList(0, 3)) {
                        map.put(next.getId(), next.getThumbnailUrl());
                    }
                }
                resetPushedState();
            } else if (map.size() == 1) {
                // Only one tier produced an item. Two more picks are tried from that same tier,
                // because its sorted list is still able to supply items that differ from the
                // first.
                if (pickedSmall) {
                    pickUnpushedDrama(map, smallScopeIds);
                    pickUnpushedDrama(map, smallScopeIds);
                } else if (pickedMedium) {
                    pickUnpushedDrama(map, mediumScopeIds);
                    pickUnpushedDrama(map, mediumScopeIds);
                } else if (pickedLarge) {
                    pickUnpushedDrama(map, largeScopeIds);
                    pickUnpushedDrama(map, largeScopeIds);
                }
            } else if (map.size() == 2) {
                // Two items were picked. One more pick is tried, and the tier comes from which of
                // the first three picks failed.
                if (!pickedSmall) {
                    pickUnpushedDrama(map, mediumScopeIds);
                } else if (!pickedMedium) {
                    pickUnpushedDrama(map, smallScopeIds);
                } else if (!pickedLarge) {
                    pickUnpushedDrama(map, smallScopeIds);
                }
            }
            // Any shortfall is filled at random. For example, with two picks size is 1, so one
            // shuffled catalog item is added, stored with its thumbnail URL.
            if (map.size() < 3) {
                int size = 3 - map.size();
                // Returning early here skips the pushed-id update at the end, so nothing from this
                // call is recorded.
                if (allDramaList.size() < 3) {
                    log.error("getExitRecommendation > all drama list size is less than 3", null);
                    return new HashMap();
                }
                ArrayList shuffled = new ArrayList(allDramaList);
                Collections.shuffle(shuffled);

                List<ContentItem> subList = shuffled.subList(0, size);
                for (ContentItem contentItem : subList) {
                    map.put(contentItem.getId(), contentItem.getThumbnailUrl());
                }
                log.debug("time diff: getExitRecommendation: " + (System.currentTimeMillis() - startTime) / 1000.0f);
            }
        }
        // Runs after the instance lock is released. The preference is read again here, so after
        // resetPushedState this starts from the "[]" that apply has already put in memory.
        Context context = this.context;
        SharedPreferences preferences = context.getSharedPreferences("drama_shorts_config", 0);
        String string = "[]";
        if (preferences != null) {
            string = preferences.getString("pushed_drama_ids", "[]");
        }

        try {
            // Ids are appended with no duplicate check. A JSONException from bad stored text is
            // logged, and the stored value is then left as it was.
            JSONArray jsonArray = new JSONArray(string);
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                jsonArray.put((String) it.next());
            }
            Context appContext = this.context;
            String pushedIds = jsonArray.toString();
            SharedPreferences pushedPreferences = appContext.getSharedPreferences("drama_shorts_config", 0);
            SharedPreferences.Editor editor = pushedPreferences == null ? null : pushedPreferences.edit();
            if (editor != null) {
                editor.putString("pushed_drama_ids", pushedIds);
                editor.apply();
            }
        } catch (JSONException e) {
            log.error(null, e);
        }

        log.debug("time diff: getExitRecommendation: " + (System.currentTimeMillis() - startTime) / 1000.0f);
        return map;
    }

    /**
     * Returns the saved "interested_categories_v2" value split on commas, or null when it is
     * absent or empty. Entries are not trimmed, so callers that compare them to tag ids trim them
     * first.
     */
    public final String[] getInterestedCategories() {
        SharedPreferences sp = context.getSharedPreferences("drama_shorts_config", 0);
        String string = sp == null ? null : sp.getString("interested_categories_v2", null);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return string.split(",");
    }

    /**
     * Returns the ordered list of home block labels. The order is NEW and HOT, then trending,
     * local, dubbed and comic, then gender blocks with the user's interests, then the tag blocks.
     * Blocked categories are removed last. Every BlockType block appears only when
     * DramaDataController reports support for it.
     */
    public final ArrayList buildHomeCategories() throws BlockParseException {
        ArrayList arrayList = new ArrayList();

        // The remote flag defaults to true, which puts NEW before HOT. When the flag is false, HOT
        // comes first.
        boolean showNewFirst = RemoteConfig.getInstance().getBooleanByKey(new TaggedHolder("app", new String[]{"ShowNewDramaGroupAsDefault"}), true);
        BlockType blockTypeHOT = BlockType.HOT;
        BlockType blockTypeNEW = BlockType.NEW;
        Context context = this.context;

        if (showNewFirst) {
            if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeNEW)) {
                arrayList.add(new BlockLabel(new AsyncTimeoutQueue(blockTypeNEW, 1, 3), false));
            }

            if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeHOT)) {
                arrayList.add(new BlockLabel(new AsyncTimeoutQueue(blockTypeHOT, 1, 3), false));
            }
        } else {
            if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeHOT)) {
                arrayList.add(new BlockLabel(new AsyncTimeoutQueue(blockTypeHOT, 1, 3), false));
            }

            if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeNEW)) {
                arrayList.add(new BlockLabel(new AsyncTimeoutQueue(blockTypeNEW, 1, 3), false));
            }
        }

        // The trending block is left out when the content language is in the remote "HideRankings"
        // list. With the default empty list it is always shown.
        String[] strArrHideRankings = RemoteConfig.getInstance()
                .getStringArrayByKey(new TaggedHolder("app", new String[]{"HideRankings"}), new String[0]);
        String language = DramaConfig.getContentLanguage(context);
        boolean showTrending = !LocaleUtils.containsString(language, strArrHideRankings);
        if (showTrending) {
            // The ranking block passes 3 as its second argument, the block-type blocks pass 1 and
            // the tag blocks below pass 2.
            AsyncTimeoutQueue trendingBlock = new AsyncTimeoutQueue(RankingType.MOST_TRENDING, 3, 3);
            arrayList.add(new BlockLabel(trendingBlock, false));
        }

        DramaDataController localDefaultsLocal = DramaDataController.getInstance(context);
        BlockType blockTypeLOCAL = BlockType.LOCAL;
        boolean hasLocal = localDefaultsLocal.isSupportBlockType(blockTypeLOCAL);
        if (hasLocal) {
            AsyncTimeoutQueue localBlock = new AsyncTimeoutQueue(blockTypeLOCAL, 1, 3);
            arrayList.add(new BlockLabel(localBlock, false));
        }

        DramaDataController localDefaultsDubbed = DramaDataController.getInstance(context);
        BlockType blockTypeDUBBED = BlockType.DUBBED;
        boolean hasDubbed = localDefaultsDubbed.isSupportBlockType(blockTypeDUBBED);
        if (hasDubbed) {
            AsyncTimeoutQueue dubbedBlock = new AsyncTimeoutQueue(blockTypeDUBBED, 1, 3);
            arrayList.add(new BlockLabel(dubbedBlock, false));
        }

        DramaDataController localDefaultsComic = DramaDataController.getInstance(context);
        BlockType blockTypeCOMIC = BlockType.COMIC;
        // Comics need both the support check and the "ShowComics" remote flag, and that flag
        // defaults to false.
        if (localDefaultsComic.isSupportBlockType(blockTypeCOMIC) && RemoteConfig.getInstance().getBooleanByKey(new TaggedHolder("app", new String[]{"ShowComics"}), false)) {
            AsyncTimeoutQueue comicBlock = new AsyncTimeoutQueue(blockTypeCOMIC, 1, 3);
            arrayList.add(new BlockLabel(comicBlock, false));
        }

        // When no tags exist, the else branch at the end adds only the FEMALE and MALE blocks.
        List allTags = DramaDataController.getInstance(context).getAllTags();
        boolean isEmpty = allTags.isEmpty();
        BlockType blockTypeMALE = BlockType.MALE;
        BlockType blockTypeFEMALE = BlockType.FEMALE;
        if (!isEmpty) {
            // The first tag matching the id for tag type 3 is held back; it gets its own label at
            // the very end of the tag labels.
            String tagIdByTagType = DramaDataController.getInstance(context).getTagIdByTagType(3);
            Iterator it = allTags.iterator();
            BlockInfo typedTag = null;
            while (true) {
                if (it.hasNext()) {
                    BlockInfo idMeta = (BlockInfo) it.next();
                    String s = tagIdByTagType;
                    if (matchesTagId(idMeta, s)) {
                        typedTag = idMeta;
                        break;
                    }
                } else {
                    break;
                }
            }

            if (typedTag != null) {
                allTags.remove(typedTag);
            }

            // Interest labels follow the saved category order. Each saved id gets at most one
            // label, from the first tag it matches, and the id is trimmed before matching.
            ArrayList interestedLabels = new ArrayList();
            boolean hasInterests = getInstance(context).getInterestedCategories() != null;
            if (hasInterests) {
                for (String category : getInstance(context).getInterestedCategories()) {
                    Iterator it2 = allTags.iterator();
                    while (it2.hasNext()) {
                        BlockInfo idMeta2 = (BlockInfo) it2.next();
                        String strTrim = category.trim();
                        if (matchesTagId(idMeta2, strTrim)) {
                            AsyncTimeoutQueue interestBlock = new AsyncTimeoutQueue(idMeta2, 2, 3);
                            interestedLabels.add(new BlockLabel(interestBlock, false));
                            break;
                        }
                    }
                }
            }

            // Each interest label is passed to removeIf through a FilterPredicate, which runs
            // before the remaining tags are grouped by gender.
            Iterator it3 = interestedLabels.iterator();
            while (it3.hasNext()) {
                BlockLabel label = (BlockLabel) it3.next();
                allTags.removeIf(new FilterPredicate(label, 0));
            }

            // Every tag matching the type-3 id is removed, not just the first, so typedTag is the
            // only label those tags get.
            final String idFromType = tagIdByTagType;
            if (idFromType != null) {
                allTags.removeIf(info -> matchesTagId((BlockInfo) info, idFromType));
            }

            // Remaining tags are grouped as male, female or other, and each group keeps the order
            // of getAllTags.
            ArrayList maleLabels = new ArrayList();
            ArrayList femaleLabels = new ArrayList();
            ArrayList otherLabels = new ArrayList();
            Iterator tagIt = allTags.iterator();
            while (tagIt.hasNext()) {
                BlockInfo tag = (BlockInfo) tagIt.next();
                Gender tagGender = tag.getGender();
                AsyncTimeoutQueue tagBlock = new AsyncTimeoutQueue(tag, 2, 3);
                BlockLabel blockLabel = new BlockLabel(tagBlock, false);
                if (tagGender == Gender.MALE) {
                    maleLabels.add(blockLabel);
                } else if (tagGender == Gender.FEMALE) {
                    femaleLabels.add(blockLabel);
                } else {
                    otherLabels.add(blockLabel);
                }
            }

            // The gender is read through the singleton's context. Gender.fromValue receives
            // "unknown" when nothing is saved, and any value other than MALE takes the
            // female-first order.
            SharedPreferences sp2 = getInstance(context).context.getSharedPreferences("drama_shorts_config", 0);
            Gender selGender = Gender.fromValue(sp2 == null ? "unknown" : sp2.getString("user_gender_string", "unknown"));
            boolean isMale = selGender == Gender.MALE;
            if (isMale) {
                if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeMALE)) {
                    AsyncTimeoutQueue maleBlock = new AsyncTimeoutQueue(blockTypeMALE, 1, 3);
                    arrayList.add(new BlockLabel(maleBlock, false));
                }

                if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeFEMALE)) {
                    AsyncTimeoutQueue femaleBlock = new AsyncTimeoutQueue(blockTypeFEMALE, 1, 3);
                    arrayList.add(new BlockLabel(femaleBlock, false));
                }

                arrayList.addAll(interestedLabels);
            } else {
                if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeFEMALE)) {
                    AsyncTimeoutQueue femaleBlock = new AsyncTimeoutQueue(blockTypeFEMALE, 1, 3);
                    arrayList.add(new BlockLabel(femaleBlock, false));
                }

                if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeMALE)) {
                    AsyncTimeoutQueue maleBlock = new AsyncTimeoutQueue(blockTypeMALE, 1, 3);
                    arrayList.add(new BlockLabel(maleBlock, false));
                }

                arrayList.addAll(interestedLabels);
            }

            // Tag labels are ordered by the user's gender group first, then the opposite gender,
            // then the tags with other genders, and then the held-back typed tag.
            ArrayList tagLabels = new ArrayList();

            if (selGender == Gender.MALE) {
                tagLabels.addAll(maleLabels);
                tagLabels.addAll(femaleLabels);
            } else {
                tagLabels.addAll(femaleLabels);
                tagLabels.addAll(maleLabels);
            }

            tagLabels.addAll(otherLabels);
            if (typedTag != null) {
                AsyncTimeoutQueue typedBlock = new AsyncTimeoutQueue(typedTag, 2, 3);
                tagLabels.add(new BlockLabel(typedBlock, false));
            }

            // This reordering applies only when the content language is exactly "en".
            if ("en".equals(DramaConfig.getContentLanguage(context))) {
                int size = tagLabels.size();
                int index = 0;
                // index is fixed at 0, so iMax is 0 and the whole list is partitioned; nothing is
                // kept as a fixed prefix.
                int iMax = Math.max(0, Math.min(index, size));
                if (tagLabels.size() > 1 && iMax < tagLabels.size()) {
                    // Tags marked "self" are moved ahead of the others
                    ArrayList selfList = new ArrayList();
                    ArrayList normalList = new ArrayList();
                    int i3 = iMax;
                    while (i3 < tagLabels.size()) {
                        BlockLabel label = (BlockLabel) tagLabels.get(i3);
                        // A label counts as "self" only when its block type is 2, its data is a
                        // BlockInfo and that BlockInfo's id list contains "self". For example, [A,
                        // B(self), C] becomes [B, A, C], and the relative order inside each group
                        // is kept.
                        boolean isSelf = label != null && label.block.type == 2 && (label.block.data instanceof BlockInfo) && ((BlockInfo) label.block.data).getIdList().contains("self");
                        if (isSelf) {
                            selfList.add(label);
                        } else {
                            normalList.add(label);
                        }
                        i3++;
                    }

                    if (!selfList.isEmpty()) {
                        ArrayList reordered = new ArrayList(tagLabels.size());
                        reordered.addAll(tagLabels.subList(0, iMax));
                        reordered.addAll(selfList);
                        reordered.addAll(normalList);
                        tagLabels = reordered;
                    }
                }
            }

            arrayList.addAll(tagLabels);
        } else {
            if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeFEMALE)) {
                AsyncTimeoutQueue femaleBlock = new AsyncTimeoutQueue(blockTypeFEMALE, 1, 3);
                arrayList.add(new BlockLabel(femaleBlock, false));
            }

            if (DramaDataController.getInstance(context).isSupportBlockType(blockTypeMALE)) {
                AsyncTimeoutQueue maleBlock = new AsyncTimeoutQueue(blockTypeMALE, 1, 3);
                arrayList.add(new BlockLabel(maleBlock, false));
            }
        }

        // Any label whose block id is in the remote "BlockedDramaCategories" list is removed,
        // wherever it sits in the list.
        String[] blockedList = RemoteConfig.getInstance().getStringArrayByKey(new TaggedHolder("app", new String[]{"BlockedDramaCategories"}), new String[0]);

        HashSet blockedSet = new HashSet(Arrays.asList(blockedList));
        if (!blockedSet.isEmpty()) {
            arrayList.removeIf(label -> blockedSet.contains(((BlockLabel) label).block.id));
        }

        return arrayList;
    }

    /**
     * Returns false when the catalog or the tag map is still empty after a lazy load, or when
     * reading the tags throws. Otherwise it refills the three scope lists and sorts them, and it
     * must run before the picks in getExitRecommendation.
     */
    public final boolean prepareScopedCategories() {
        long startTime = System.currentTimeMillis();
        // The catalog is loaded only while categoryMap is empty, and this lock keeps two threads
        // from both seeing it empty and indexing the same dramas twice.
        synchronized (allDramaList) {
            if (categoryMap.isEmpty()) {
                try {
                    List<ContentItem> list = DramaDataController.getInstance(context).getAllDrama();
                    indexDramas(list);
                } catch (BlockParseException e) {
                    log.error(null, e);
                }
            }

            // A failed load is logged above and lands here as an empty map, so the method reports
            // failure and does not build empty scope lists.
            boolean isEmpty = categoryMap.isEmpty();
            if (isEmpty || allDramaList.isEmpty()) {
                log.error("mMap is empty or mAllDramaList is empty", null);
                return false;
            }
        }
        // The lists are cleared and refilled on every call, so tags that have since disappeared do
        // not linger.
        synchronized (this) {
            smallScopeIds.clear();
            mediumScopeIds.clear();
            largeScopeIds.clear();
            try {
                List all = DramaDataController.getInstance(context).getAllTags();
                Iterator it = all.iterator();
                while (it.hasNext()) {
                    BlockInfo idMeta2 = (BlockInfo) it.next();

                    if (idMeta2.getScope() == Scope.SMALL) {
                        smallScopeIds.add(idMeta2.getId());
                    } else if (idMeta2.getScope() == Scope.MEDIUM) {
                        mediumScopeIds.add(idMeta2.getId());
                    } else {
                        if (idMeta2.getScope() == Scope.LARGE) {
                            largeScopeIds.add(idMeta2.getId());
                        }
                    }
                }
                log.debug("prepareScopedCategories > small size: " + smallScopeIds.size() + ", medium size: " + mediumScopeIds.size() + ", big size: " + largeScopeIds.size());
            } catch (BlockParseException e) {
                log.error(null, e);
                return false;
            }
        }

        // Counts how often each category id occurs across all dramas and the user's interests
        HashMap<String, Integer> statMap = new HashMap<>();
        // Each tag occurrence on a catalog item adds 1 to that tag's count.
        synchronized (allDramaList) {
            for (final Object objDtl : allDramaList) {
                for (final BlockInfo idObj : (List<BlockInfo>) ((ContentItem) objDtl).getIds()) {
                    statMap.merge(idObj.getId(), 1, Integer::sum);
                }
            }
        }

        // Each saved interest id adds one more count; blank entries are skipped after trimming.
        String interestRaw = null;
        SharedPreferences sp = context.getSharedPreferences("drama_shorts_config", 0);
        if (sp != null) {
            interestRaw = sp.getString("interested_categories_v2", null);
        }
        String[] interestArray = new String[0];
        if (interestRaw != null) {
            interestArray = interestRaw.split(",");
        }
        for (String tagId : interestArray) {
            String id = tagId.trim();
            if (!TextUtils.isEmpty(id)) {
                statMap.merge(id, 1, Integer::sum);
            }
        }

        log.debug("prepare > map.size(): " + statMap.size() + ", all drama list size: " + allDramaList.size());
        // The comparator sorts by count in descending order, and an id that was never counted
        // scores 0. For example, a tag on 4 dramas that is also an interest scores 5, which ranks
        // it after a tag on 6 dramas. List.sort is stable, so ties keep the order of getAllTags.
        Comparator comparator = Comparator.comparingInt(idObj -> statMap.getOrDefault(idObj, 0)).reversed();

        synchronized (this) {
            smallScopeIds.sort(comparator);
            mediumScopeIds.sort(comparator);
            largeScopeIds.sort(comparator);
        }

        log.debug("==>time diff: prepare: " + (System.currentTimeMillis() - startTime) / 1000.0f);

        log.debug("prepare > small size: " + smallScopeIds.size() + ", medium size: " + mediumScopeIds.size() + ", big size: " + largeScopeIds.size());
        return true;
    }

    /**
     * Lets every item be picked again. It empties the pushed-id record and clears "loaded" on the
     * catalog items and on every item in categoryMap.
     */
    public final void resetPushedState() {
        Context context = this.context;
        SharedPreferences preferences = context.getSharedPreferences("drama_shorts_config", 0);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();

        if (editor != null) {
            editor.putString("pushed_drama_ids", "[]");
            editor.apply();
        }

        // Both collections are cleared, each under its own lock. The catalog list and the tag
        // lists can hold separate objects when the catalog was copied on an earlier indexDramas
        // call.
        synchronized (allDramaList) {
            Iterator itAll = allDramaList.iterator();
            while (itAll.hasNext()) {
                ((ContentItem) itAll.next()).loaded = false;
            }
        }

        synchronized (categoryMap) {
            Iterator itCategoryColl = categoryMap.values().iterator();
            while (itCategoryColl.hasNext()) {
                Iterator itCategory = ((List) itCategoryColl.next()).iterator();
                while (itCategory.hasNext()) {
                    ((ContentItem) itCategory.next()).loaded = false;
                }
            }
        }
    }

    /**
     * Returns the items of data reordered by interest. Unwatched items come from weighted draws
     * across three tiers, and watched items follow in their input order. When every item has been
     * watched, a shuffled copy is returned instead. The method also overwrites "loaded" on each
     * non-null item to reflect history.
     */
    public final ArrayList sortDramaListByInterest(List<ContentItem> data) {
        Context appContext = this.context;
        log.debug("sortDramaListByInterest, dramaDataList size: " + data.size());
        ArrayList<ContentItem> mostInterestedList = new ArrayList<>();
        ArrayList<ContentItem> mediumInterestedList = new ArrayList<>();
        ArrayList<ContentItem> otherInterestedList = new ArrayList<>();
        ArrayList<ContentItem> watchedItems = new ArrayList<>();

        DramaHistoryDao historyDao = this.historyDao;
        ArrayList<String> historyIds = new ArrayList<>();

        Cursor cursor = null;
        try {
            DatabaseHelper helper = historyDao.b;
            SQLiteDatabase historyDatabase = helper.getReadableDatabase();
            // History ids are read newest first by "add_time", but only their membership is used
            // below.
            cursor = historyDatabase.query("drama_history", new String[]{"drama_id"}, null, null, null, null, "add_time DESC");

            if (cursor.moveToFirst()) {
                do {
                    historyIds.add(cursor.getString(cursor.getColumnIndexOrThrow("drama_id")));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // "loaded" is recomputed from history here, which also clears it on items whose history
        // rows are gone.
        HashSet<String> watchedIds = new HashSet<>(historyIds);
        Iterator<ContentItem> dataIt1 = data.iterator();
        while (dataIt1.hasNext()) {
            ContentItem item = dataIt1.next();
            if (item != null) {
                item.loaded = watchedIds.contains(item.getId());
            }
        }

        HashSet<String> interestedTags = new HashSet<>();

        EpisodeProgressDao progressDao = this.progressDao;
        String[] columns = {"drama_id"};
        ArrayList<String> progressIds = new ArrayList<>();
        Cursor progressCursor = null;
        try {
            DatabaseHelper progressHelper = progressDao.b;
            SQLiteDatabase progressDatabase = progressHelper.getReadableDatabase();

            // Only drama ids whose "play_progress" rows have an episode number of 5 or more count
            // as engaged.
            String[] selectionArgsMinus = {String.valueOf(5)};
            progressCursor = progressDatabase.query("play_progress", columns, "ep_number >= ?", selectionArgsMinus, null, null, null);

            if (progressCursor.moveToFirst()) {
                do {
                    String idValue = progressCursor.getString(progressCursor.getColumnIndexOrThrow("drama_id"));
                    progressIds.add(idValue);
                } while (progressCursor.moveToNext());
            }
        } finally {
            if (progressCursor != null) {
                progressCursor.close();
            }
        }

        DramaFavoritesDao favoriteDao = this.favoriteDao;
        ArrayList<String> favoriteIds = new ArrayList<>();
        Cursor favoriteCursor = null;
        try {
            DatabaseHelper favoriteHelper = favoriteDao.b;
            SQLiteDatabase favoriteDatabase = favoriteHelper.getReadableDatabase();
            favoriteCursor = favoriteDatabase.query("drama_favorites", null, null, null, null, null, "_id DESC");

            if (favoriteCursor.moveToFirst()) {
                do {
                    String idValue2 = favoriteCursor.getString(favoriteCursor.getColumnIndexOrThrow("drama_id"));
                    favoriteIds.add(idValue2);
                } while (favoriteCursor.moveToNext());
            }
        } finally {
            if (favoriteCursor != null) {
                favoriteCursor.close();
            }
        }

        // Ids that occur more than once across progress and favorites are removed completely,
        // because removeAll drops every occurrence. For example, progress [a, b] and favorites [b,
        // c] give [a, c].
        ArrayList<String> combinedIds = new ArrayList<>();
        combinedIds.addAll(progressIds);
        combinedIds.addAll(favoriteIds);

        HashSet<String> uniqueIds = new HashSet<>();
        ArrayList<String> idsToRemove = new ArrayList<>();

        for (String id : combinedIds) {
            if (uniqueIds.contains(id)) {
                idsToRemove.add(id);
            } else {
                uniqueIds.add(id);
            }
        }
        combinedIds.removeAll(idsToRemove);

        log.debug("getInterestedTagIdsByUserBehavior, mostInterestedDramaIds size: " + combinedIds.size());

        // A parse failure is logged, and the method then goes on with no behaviour-based tags.
        List<ContentItem> engagingDramaList = null;
        try {
            engagingDramaList = DramaDataController.getInstance(appContext).getDramaByIdList(combinedIds);
        } catch (BlockParseException e) {
            log.error(null, e);
        }

        if (engagingDramaList == null || engagingDramaList.isEmpty()) {
            interestedTags = new HashSet<>();
        } else {
            // From each engaged drama only the first tag counts, and it is skipped when it matches
            // the id for tag type 3.
            int targetTagId = 3;
            String tagIdByTagType = DramaDataController.getInstance(appContext).getTagIdByTagType(targetTagId);

            Iterator<ContentItem> engDramaIt = engagingDramaList.iterator();
            while (engDramaIt.hasNext()) {
                List<BlockInfo> tags = engDramaIt.next().getIds();
                if (tags.isEmpty()) {
                    continue;
                }
                BlockInfo mainTag = tags.get(0);
                if (matchesTagId(mainTag, tagIdByTagType)) {
                    continue;
                }

                interestedTags.add(mainTag.getId());
            }
        }

        log.debug("getInterestedTagIdsByUserBehavior: " + interestedTags);

        // Saved categories are added to the interest set as they are, without trimming.
        String[] originalCategories = this.getInterestedCategories();

        if (originalCategories != null) {
            interestedTags.addAll(Arrays.asList(originalCategories));
        }

        log.debug("mostInterestedTagIds: " + interestedTags);

        // Ids from the first 50 HOT dramas, the top-rated list and the trending list form the set
        // that puts an item in the medium tier.
        HashSet<String> recommendedIds = new HashSet<>();
        BlockType hotType = BlockType.HOT;
        try {
            List<ContentItem> hotDramaList = DramaDataController.getInstance(appContext).getDramaByBlockType(hotType);
            int topLimit = 50;
            List<ContentItem> topHotDramas = hotDramaList.subList(0, Math.min(hotDramaList.size(), topLimit));

            Iterator<ContentItem> topHotIt = topHotDramas.iterator();
            while (topHotIt.hasNext()) {
                recommendedIds.add(topHotIt.next().getId());
            }

            List<ContentItem> normalHotDramas = DramaDataController.getInstance(appContext).getDramaByBlockType(hotType);
            List<ContentItem> normalHotSublist = normalHotDramas.subList(0, Math.min(topHotDramas.size(), 30));

            Iterator<ContentItem> normalHotIt = normalHotSublist.iterator();
            while (normalHotIt.hasNext()) {
                recommendedIds.add(normalHotIt.next().getId());
            }

            List<ScaledContent> scaledList = DramaDataController.getInstance(appContext).getTopRated();
            Iterator<ScaledContent> scaledIt = scaledList.iterator();
            while (scaledIt.hasNext()) {
                recommendedIds.add(scaledIt.next().item.getId());
            }

            List<IndexedContent> trendingList = DramaDataController.getInstance(appContext).getMostTrending();
            Iterator<IndexedContent> trendingIt = trendingList.iterator();
            while (trendingIt.hasNext()) {
                recommendedIds.add(trendingIt.next().item.getId());
            }
        } catch (BlockParseException e) {
            log.error(null, e);
        }

        log.debug("recommendDramaIds size: " + recommendedIds.size());

        SharedPreferences sp2 = appContext.getSharedPreferences("drama_shorts_config", 0);
        String genderRaw = "unknown";
        if (sp2 != null) {
            genderRaw = sp2.getString("user_gender_string", "unknown");
        }
        Gender userGender = Gender.fromValue(genderRaw);

        log.debug("sortDramaListByInterest, dramaDataList size: " + data.size()
                + ", history count: " + watchedIds.size()
                + ", interested tags: " + Arrays.toString(originalCategories)
                + ", gender: " + userGender);

        // The tiers are checked in order: watched, then a first tag in the interest set (most),
        // then a recommended id (medium), then a gender match (medium), and otherwise other.
        Iterator<ContentItem> dataIt2 = data.iterator();
        while (dataIt2.hasNext()) {
            ContentItem item = dataIt2.next();

            if (item.loaded) {
                watchedItems.add(item);
                continue;
            }

            List<BlockInfo> tags = item.getIds();

            if (!tags.isEmpty() && interestedTags.contains(tags.get(0).getId())) {
                mostInterestedList.add(item);
            } else if (recommendedIds.contains(item.getId())) {
                mediumInterestedList.add(item);
            } else {
                // A gender match counts only when the user's gender is not NO_GENDER.
                if (userGender != Gender.NO_GENDER && item.getGender() == userGender) {
                    mediumInterestedList.add(item);
                } else {
                    otherInterestedList.add(item);
                }
            }
        }

        log.debug("sortDramaListByInterest, mostInterestedDramaList size: " + mostInterestedList.size() +
                ", mediumInterestedDramaList size: " + mediumInterestedList.size() +
                ", otherInterestedDramaList size: " + otherInterestedList.size());

        // Items are all watched only when the counts are equal; the shuffled copy then contains
        // watched items only.
        if (data.size() == watchedItems.size()) {
            log.debug("Nearly all dramas are watched, remove watched flag" +
                    " watched count: " + watchedItems.size() + ", total count: " + data.size());

            ArrayList resultCopy = new ArrayList(data);
            Collections.shuffle(resultCopy);
            return resultCopy;
        }

        // Each tier is shuffled once, and popping from the end keeps each draw O(1).
        ArrayList<ContentItem> priorityList = new ArrayList<>(mostInterestedList);
        ArrayList<ContentItem> mediumList = new ArrayList<>(mediumInterestedList);
        ArrayList<ContentItem> otherList = new ArrayList<>(otherInterestedList);

        Collections.shuffle(priorityList);
        Collections.shuffle(mediumList);
        Collections.shuffle(otherList);

        int mediumThreshold = priorityList.size() + mediumList.size();
        int totalCount = mediumThreshold + otherList.size() + watchedItems.size();

        ArrayList resultList = new ArrayList<ContentItem>(totalCount);
        Random rand = new Random();

        // Weighted random draw: 60% most interested, 30% medium, 10% other
        while (!priorityList.isEmpty() || !mediumList.isEmpty() || !otherList.isEmpty()) {
            // A weight is zero once its tier is empty, so draws only hit non-empty tiers. For
            // example, with the most tier used up the total is 0.4, and medium is drawn 75% of the
            // time.
            double priorityWeight = priorityList.isEmpty() ? 0.0 : 0.6;
            double mediumWeight = mediumList.isEmpty() ? 0.0 : 0.3;
            double otherWeight = otherList.isEmpty() ? 0.0 : 0.1;
            double totalWeight = priorityWeight + mediumWeight + otherWeight;

            // For example, with all three tiers non-empty the total is 1.0, and r = 0.75 selects
            // medium because 0.6 <= 0.75 < 0.9.
            double r = rand.nextDouble() * totalWeight;

            if (r < priorityWeight) {
                resultList.add(priorityList.remove(priorityList.size() - 1));
            } else if (r < priorityWeight + mediumWeight) {
                resultList.add(mediumList.remove(mediumList.size() - 1));
            } else {
                resultList.add(otherList.remove(otherList.size() - 1));
            }
        }

        // Watched items go last in their input order, without shuffling.
        resultList.addAll(watchedItems);

        log.debug("generateDramaList, result size: " + resultList.size());

        return resultList;
    }

    /**
     * Returns items unchanged when there is at most one item or the content language is not "en".
     * When separateWatched is set, items with "loaded" are interleaved separately and placed after
     * the unwatched ones. Null items go into the unwatched group.
     */
    public final List arrangeByLanguage(List<ContentItem> items, boolean separateWatched) {
        if (items.size() <= 1 || !"en".equals(DramaConfig.getContentLanguage(this.context))) {
            return items;
        }

        if (!separateWatched) {
            return interleaveByLanguage(items);
        }

        List<ContentItem> unwatchedItems = new ArrayList<>();
        List<ContentItem> watchedItems = new ArrayList<>();
        for (ContentItem item : items) {
            if (item != null && item.loaded) {
                watchedItems.add(item);
            } else {
                unwatchedItems.add(item);
            }
        }

        ArrayList result = new ArrayList(items.size());
        result.addAll(interleaveByLanguage(unwatchedItems));
        result.addAll(interleaveByLanguage(watchedItems));
        return result;
    }

    /**
     * Splits items by a stored version of "en" and merges them in a two-to-one pattern. English
     * [e1, e2, e3] and other [o1, o2, o3] give e1 e2 o1 e3 o2 o3. Null items go to the other
     * group, and the result always holds every input.
     */
    public static ArrayList interleaveByLanguage(List<ContentItem> items) {
        ArrayList<ContentItem> english = new ArrayList<>();
        ArrayList<ContentItem> other = new ArrayList<>();
        for (ContentItem item : items) {
            if (item != null && "en".equals(item.getStoredVersion())) {
                english.add(item);
            } else {
                other.add(item);
            }
        }

        // Two English items, then one other, until both lists are used up
        ArrayList result = new ArrayList<>(items.size());
        int ei = 0;
        int oi = 0;
        // When one group runs out, the loop keeps adding the rest of the other group.
        while (ei < english.size() || oi < other.size()) {
            for (int i = 0; i < 2 && ei < english.size(); i++) {
                result.add(english.get(ei++));
            }

            if (oi < other.size()) {
                result.add(other.get(oi++));
            }
        }
        return result;
    }

    /**
     * Returns false when target or idMeta is null. Otherwise it decodes target with
     * IdDecoder.decodeList and compares the result with the tag's getIds through
     * IdDecoder.matches.
     */
    public static boolean matchesTagId(BlockInfo idMeta, String target) {
        if (target != null) {
            List<String> ids = IdDecoder.decodeList(target);
            return idMeta != null && IdDecoder.matches(idMeta.getIds(), ids);
        }
        return false;
    }
}
