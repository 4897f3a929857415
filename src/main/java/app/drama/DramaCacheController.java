/*
 * Caches each block's drama list in local SQLite tables under a group id made of "block-" plus the
 * block label. Writes go through addBlockCache, which turns items into records and passes them to
 * addOrReplaceCache. That method deletes the group's old rows, batch-inserts the new ones and then
 * rewrites the group's row in drama_cache_group with the current time. Reads turn the stored
 * records back into items, and isCacheExpired compares the stored time with the clock to decide
 * whether a group must be refreshed. A single shared instance is created lazily from the
 * application context.
 */
package app.drama;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.content.model.BlockType;
import app.content.model.ContentItem;
import app.content.model.ContentRecord;
import app.core3.AppLogger;
import app.drama.db.DramaCacheDao;
import app.drama.db.DramaDatabase;
import app.drama.db.EpisodeProgressDao;


import java.util.ArrayList;
import java.util.List;

public final class DramaCacheController {

  public final DramaCacheDao cacheDao;

  /**
   * Used for the drama_cache_group table, which holds each group's last write time.
   */
  public final EpisodeProgressDao groupDao;

  public final EpisodeProgressDao episodeDao;

  public final Context context;

  public static final AppLogger LOG = new AppLogger("TelteRelCacheController");

  public static volatile DramaCacheController instance;

  /**
   * Double-checked lazy creation: the volatile field lets other threads see the fully built
   * instance, and only the application context is kept.
   */
  public static DramaCacheController getInstance(Context context) {
    if (instance == null) {
      synchronized (DramaCacheController.class) {
        if (instance == null) {
          instance = new DramaCacheController(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public DramaCacheController(Context context) {
    this.context = context.getApplicationContext();
    cacheDao = new DramaCacheDao(context, DramaDatabase.getInstance(context.getApplicationContext()));
    groupDao = new EpisodeProgressDao(context, DramaDatabase.getInstance(context.getApplicationContext()));
    episodeDao = new EpisodeProgressDao(context, DramaDatabase.getInstance(context.getApplicationContext()));
  }

  /** Replaces all cached entries of a group and records the group's cache time. */
  public final void addOrReplaceCache(String groupId, ArrayList cacheDataList) {
    // An empty list leaves the group's old rows and its cache time untouched, so the group's
    // expiry is not renewed.
    if (cacheDataList.isEmpty()) {
      LOG.debug("cacheDataList is empty, return for addOrReplaceCache");
      return;
    }

    LOG.debug(
        ("!==> addOrReplaceCache begin, groupId: "
                + groupId
                + ", cacheDataList size: "
                + cacheDataList.size()));
    // The old rows are removed first so that the batch insert below replaces the group's contents
    // instead of adding to them.
    cacheDao.b
        .getWritableDatabase()
        .delete("drama_cache", "group_id = ?", new String[] {groupId});
    DramaCacheDao.logger.debug("!==> deleteCacheByGroupId done, groupId: " + groupId);

    LOG.debug("!==> deleteCacheByGroupId done, groupId: " + groupId);

    cacheDao.batchInsertCache(cacheDataList);

    LOG.debug("!==> batchInsertCache done, groupId: " + groupId + ", cacheDataList size: " + cacheDataList.size());

    // 添加缓存组
    groupDao.b
        .getWritableDatabase()
        .delete("drama_cache_group", "group_id = ?", new String[] {groupId});
    // The group row is deleted and inserted again, so the time that isCacheExpired reads is the
    // time this write finished.
    long now = System.currentTimeMillis();
    SQLiteDatabase db = groupDao.b.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("group_id", groupId);
    values.put("cache_time", Long.valueOf(now));
    db.insert("drama_cache_group", null, values);

    LOG.debug("!==> addOrReplaceCache done, groupId: " + groupId + ", cacheDataList size: " + cacheDataList.size());
  }

  public final void addBlockCache(BlockType block, List data) {
    // Uses the same key scheme as getDramaByBlock and toBlockGroupIds; for example, a block
    // labelled "hot" maps to group "block-hot".
    String groupId = "block-".concat(block.label);

    ArrayList cacheDataList = new ArrayList<>();

    for (Object item : data) {
      ContentItem spec = (ContentItem) item;
      // Each item is stored as JSON inside its record so that cacheToDrama can rebuild it later.
      ContentRecord cacheData = DramaCacheConverter.dramaToCache(groupId, spec);
      cacheDataList.add(cacheData);
    }

    // 添加或替换，同key清理后添加
    addOrReplaceCache(groupId, cacheDataList);
  }

  public final ArrayList getDramaByBlock(BlockType block) {
    String groupId = "block-".concat(block.label);
    LOG.debug("!==> getDramaByBlock, groupId: " + groupId);
    // Records come back in the order getByGroupId returns them; nothing here sorts them again.
    ArrayList cacheDataList = cacheDao.getByGroupId(groupId);
    LOG.debug("!==> getDramaByBlock, groupId: " + groupId + ", size: " + cacheDataList.size());

    ArrayList dramaDataList = new ArrayList<>();

    for (Object item : cacheDataList) {
      ContentRecord cacheData = (ContentRecord) item;
      // cacheToDrama returns null when the stored JSON cannot be parsed, and that null is added to
      // the result as it is.
      ContentItem dramaData = DramaCacheConverter.cacheToDrama(cacheData);
      dramaDataList.add(dramaData);
    }
    LOG.debug("!==> cacheToDramaData, groupId: " + groupId + ", size: " + cacheDataList.size());
    return dramaDataList;
  }

  /**
   * A group is expired when it has no cache time or its age is negative or exceeds 10 seconds
   * (with cache_time_period_enabled set) or one day otherwise.
   */
  public final boolean isCacheExpired(String groupId) {
    boolean expired;
    // Stays 0 when the group has no row, and the check below treats that as expired.
    long cacheTime = 0L;
    try (Cursor cursor =
        groupDao.b
            .getReadableDatabase()
            .query("drama_cache_group", null, "group_id = ?", new String[] {groupId}, null, null, null)) {
      // Only the first matching row is read.
      if (cursor.moveToFirst()) {
        cacheTime = cursor.getLong(cursor.getColumnIndexOrThrow("cache_time"));
      }
    }
    if (cacheTime > 0L) {
      long elapsedTime = System.currentTimeMillis() - cacheTime;
      if (elapsedTime >= 0L) {
        // Mode 0 opens the file privately. The flag is read on every call, so a change to it
        // applies at the next check.
        SharedPreferences sp =
            this.context.getSharedPreferences("drama_shorts_config", 0);

        boolean isTimePeriodEnabled =
            sp != null ? sp.getBoolean("cache_time_period_enabled", false) : false;

        // With the flag off, a group written 23 hours ago has an elapsedTime of 82,800,000 ms,
        // which is under 86,400,000, so it is still fresh. With the flag on, the same group
        // expires once 10,000 ms have passed.
        long maxDuration = isTimePeriodEnabled ? 10000L : 86400000L;
        if (elapsedTime <= maxDuration) {
          expired = false;
          return expired;
        }
      }
    }

    expired = true;
    return expired;
  }

  /**
   * Builds the group ids for several blocks at once, in the same order as the array; an empty
   * array gives an empty list.
   */
  public static ArrayList toBlockGroupIds(BlockType[] types) {
    ArrayList ids = new ArrayList<>();
    for (BlockType block : types) {
      String groupId = "block-".concat(block.label);
      ids.add(groupId);
    }

    return ids;
  }
}
