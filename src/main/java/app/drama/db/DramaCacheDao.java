/*
 * Stores and reads cached drama entries in the drama_cache table, converting between ContentRecord
 * objects and rows. batchInsertCache writes records through toContentValues, and getByGroupId and
 * getDramasByIdList read them back through fromCursor, so the columns written by one must match
 * those the other reads. Rows are only appended, never replaced, so one drama id can have several
 * rows; getDramasByIdList keeps the newest of them.
 */
package app.drama.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.x_2;

import app.content.model.ContentRecord;
import app.core3.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DramaCacheDao extends x_2 {
    public static final AppLogger logger = new AppLogger("DramaCacheDao");

    /**
     * All inserts run in one transaction. A failed insert returns -1 and is only logged, so the
     * loop goes on and the other rows still commit. An exception, such as a ClassCastException
     * from an element that is not a ContentRecord, skips setTransactionSuccessful, and
     * endTransaction then rolls back every insert.
     */
    public final void batchInsertCache(ArrayList arrayList) {
        SQLiteDatabase writableDatabase = this.b.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ContentRecord contentRecord = (ContentRecord) it.next();

                long result = writableDatabase.insert("drama_cache", null, toContentValues(contentRecord, true));

                String log = "!==> batchInsertCache, dramaId: " + contentRecord.itemId + ", result: " + (result != -1);
                logger.debug(log);

            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    public final ArrayList getByGroupId(String groupId) {
        ArrayList arrayList = new ArrayList();
        Cursor query = null;
        try {
            // No ORDER BY is given, so rows come back in the database's own order, and every
            // duplicate row of one drama id is returned.
            query = this.b.getReadableDatabase().query("drama_cache", null, "group_id = ?", new String[]{groupId}, null, null, null);
            if (query.moveToFirst()) {
                do {
                    arrayList.add(fromCursor(query));
                } while (query.moveToNext());
            }
        } catch (Throwable e) {
            if (query != null) {
                query.close();
            }
            throw e;
        }
        query.close();
        return arrayList;
    }

    /**
     * One placeholder is built per id, so three ids give "drama_id IN (?,?,?)". Elements must be
     * Strings for toArray(new String[0]) to succeed. Rows come newest first, and the set keeps
     * only the first row seen for each id: rows A at 5, A at 9 and B at 7 give A at 9, then B at
     * 7. The result follows cache_time order, not the order of the list.
     */
    public final ArrayList getDramasByIdList(List list) {
        ArrayList result = new ArrayList();
        SQLiteDatabase writableDatabase = this.b.getWritableDatabase();

        StringBuilder selection = new StringBuilder("drama_id IN (");
        for (int i = 0; i < list.size(); i++) {
            selection.append("?");
            if (i != list.size() - 1) selection.append(",");
        }
        selection.append(")");

        HashSet deduplicateSet = new HashSet();
        Cursor query = writableDatabase.query(
                "drama_cache",
                null, selection.toString(),
                (String[]) list.toArray(new String[0]),
                null, null,
                "cache_time DESC "
        );
        try {
            if (query.moveToFirst()) {
                do {
                    String string = query.getString(query.getColumnIndexOrThrow("drama_id"));
                    if (!deduplicateSet.contains(string)) {
                        deduplicateSet.add(string);
                        result.add(fromCursor(query));
                    }
                } while (query.moveToNext());
            }
        } catch (Throwable e) {
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }
            throw e;
        }
        query.close();

        String log = "getDramasByIdList, selection clause is: " + selection + ", args: " + Arrays.toString(list.toArray(new String[0])) + ", result size: " + result.size();
        logger.debug(log);
        return result;
    }

    /**
     * The dubbed flag is stored as 1 or 0 and cache_time as a long. When incGroupId is false,
     * group_id is left out of the values.
     */
    public static ContentValues toContentValues(ContentRecord contentRecord, boolean incGroupId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("drama_id", contentRecord.itemId);
        if (incGroupId) contentValues.put("group_id", contentRecord.owner);

        contentValues.put("name", contentRecord.coverUrl);
        contentValues.put("dubbed", Integer.valueOf(contentRecord.changed ? 1 : 0));
        contentValues.put("ep_count", Integer.valueOf(contentRecord.rank));
        contentValues.put("json", contentRecord.json);
        contentValues.put("extra_json", contentRecord.label);
        contentValues.put("cache_time", Long.valueOf(contentRecord.timestamp));
        return contentValues;
    }

    /**
     * Every column is read with getColumnIndexOrThrow, so the cursor must carry all of them, as
     * the null projections in this class do. A missing column throws IllegalArgumentException.
     */
    public static ContentRecord fromCursor(Cursor cursor) {
        String dramaId = cursor.getString(cursor.getColumnIndexOrThrow("drama_id"));
        String groupId = cursor.getString(cursor.getColumnIndexOrThrow("group_id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        int epCount = cursor.getInt(cursor.getColumnIndexOrThrow("ep_count"));
        // Only a stored 1 counts as dubbed; 0 or any other number reads back as false.
        boolean dubbed = true;
        if (cursor.getInt(cursor.getColumnIndexOrThrow("dubbed")) != 1) {
            dubbed = false;
        }

        String json = cursor.getString(cursor.getColumnIndexOrThrow("json"));
        String extraJson = cursor.getString(cursor.getColumnIndexOrThrow("extra_json"));
        return new ContentRecord(groupId, dramaId, epCount, dubbed, name, json, extraJson, cursor.getLong(cursor.getColumnIndexOrThrow("cache_time")));
    }

    public DramaCacheDao(Context context, DramaDatabase dramaDatabase) {
        super(context, dramaDatabase);
    }
}
