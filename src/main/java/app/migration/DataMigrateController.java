/*
 * Copies legacy favorites, watch history and playback progress into SQLite tables. Each legacy
 * integer drama id is converted with IdDecoder using a fixed key string. Each static method takes
 * already-collected data and an open database, logs the entry count, then inserts one row per
 * entry. The constructor only records the application context.
 */
package app.migration;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core3.AppLogger;
import ids.IdDecoder;
import prefs.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class DataMigrateController {

    public static final AppLogger LOG = new AppLogger("DataMigrateController");
    public static volatile DataMigrateController instance;

    /**
     * The field is static, so constructing a second controller overwrites the context kept by the
     * first.
     */
    public static Context appContext;
    public final PrefsStore settings = new PrefsStore("data_migrate");

    public DataMigrateController(Context context) {
        appContext = context;
    }

    /**
     * Inserts one drama_favorites row per id. The result of db.insert is not checked, so a failed
     * row does not stop the loop.
     */
    public static void migrateFavorites(ArrayList<Integer> favorites, SQLiteDatabase db) {
        String message = "migrateFavorite, size: " + favorites.size();
        LOG.debug(message);

        for (Integer id : favorites) {
            ContentValues contentValues = new ContentValues();
            // The id is unboxed and turned into its decimal string before decoding, so 42 reaches
            // IdDecoder as "42". A null element throws on unboxing.
            contentValues.put("drama_id", IdDecoder.decode(String.valueOf((int) id), "jowo"));

            db.insert("drama_favorites", null, contentValues);
        }
    }

    /**
     * Writes one drama_history row per history key, taking the deleted value from history and
     * add_time from timeMap. A key missing from timeMap stores null in add_time.
     */
    public static void migrateHistory(HashMap<Integer, Integer> history,
                                      HashMap<Integer, Long> timeMap,
                                      SQLiteDatabase db) {
        String message = "migrateHistory, size: " + history.size();
        LOG.debug(message);

        Set<Integer> set = history.keySet();
        for (Integer item : set) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("drama_id", IdDecoder.decode(String.valueOf((int) item), "jowo"));
            contentValues.put("deleted", history.get(item));
            contentValues.put("add_time", timeMap.get(item));

            db.insert("drama_history", null, contentValues);
        }
    }

    public static void migratePlayProgress(HashMap<Integer, Integer> epNumberMap, SQLiteDatabase db) {
        String message = "migratePlayProgress, size: " + epNumberMap.size();
        LOG.debug(message);

        Set<Integer> set = epNumberMap.keySet();
        for (Integer item : set) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("drama_id", IdDecoder.decode(String.valueOf((int) item), "jowo"));
            Integer temp = epNumberMap.get(item);
            // A null progress value is logged and skipped rather than inserted, so the remaining
            // entries still migrate.
            if (null == temp) {
                LOG.error("Failed to get progress by legacy drama id, id is: " + item, null);
                continue;
            }

            contentValues.put("ep_number", temp);

            db.insert("play_progress", null, contentValues);
        }
    }
}
