/*
 * Tracks which dramas were watched in drama_history, with a soft-delete flag and a flag for
 * whether a notification was pushed. saveHistory either revives an existing row or inserts a new
 * one. isInHistory, getRecentHistory and getLatestPushableId see only rows whose deleted is 0,
 * while exists ignores that flag. toContentValues and fromCursor map DramaHistoryInfo to and from
 * rows, and the table assigns _id on insert.
 */
package app.drama.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.x_2;

import com.telterel.core.model.DramaHistoryInfo;

import java.util.ArrayList;

import app.core3.AppLogger;

public final class DramaHistoryDao extends x_2 {
    public static final AppLogger logger = new AppLogger("DramaHistoryDao");

    public DramaHistoryDao(Context context) {
        super(context, DramaDatabase.getInstance(context.getApplicationContext()));
    }

    public static ContentValues toContentValues(DramaHistoryInfo dramaHistoryInfo) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("drama_id", dramaHistoryInfo.dramaId);
        contentvalues.put("add_time", Long.valueOf(dramaHistoryInfo.addTime));
        contentvalues.put("has_pushed", Integer.valueOf(dramaHistoryInfo.hasPushed));
        contentvalues.put("deleted", Integer.valueOf(dramaHistoryInfo.deleted));

        return contentvalues;
    }

    public static DramaHistoryInfo fromCursor(Cursor cursor) {
        DramaHistoryInfo dramaHistoryInfo = new DramaHistoryInfo();
        // toContentValues never writes _id, so this value always comes from the row itself.
        dramaHistoryInfo.id=cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        dramaHistoryInfo.dramaId = cursor.getString(cursor.getColumnIndexOrThrow("drama_id"));
        dramaHistoryInfo.addTime = cursor.getLong(cursor.getColumnIndexOrThrow("add_time"));
        dramaHistoryInfo.hasPushed = cursor.getInt(cursor.getColumnIndexOrThrow("has_pushed"));
        dramaHistoryInfo.deleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted"));

        return dramaHistoryInfo;
    }

    /** Whether any row, deleted or not, holds the drama id. */
    public final boolean exists(String dramaId) {
        try (Cursor cursor = this.b.getReadableDatabase().query(
                "drama_history", null, "drama_id = ?", new String[]{String.valueOf(dramaId)}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public final long insert(DramaHistoryInfo dramaHistoryInfo) {
        // Returns the new row id, or -1 when the insert fails. Unlike saveHistory, it makes no
        // duplicate check.
        return this.b.getWritableDatabase().insert("drama_history", null, toContentValues(dramaHistoryInfo));
    }

    public final boolean isInHistory(String dramaId) {
        Cursor cursor = null;
        try {
            cursor = this.b.getReadableDatabase().query(
                    "drama_history", null, "drama_id = ? AND deleted= ?", new String[]{dramaId,"0"}, null, null, null);
            if (cursor.moveToFirst()) {
                return true;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    /**
     * Picks the newest row by add_time that is neither deleted nor pushed, or returns null if
     * there is none. Reading the row does not set has_pushed, so the same id keeps coming back
     * until something else updates that flag.
     */
    public final String getLatestPushableId() {
        Cursor cursor = null;
        try {
            cursor = this.b.getReadableDatabase().query(
                    "drama_history",
                    null,
                    "deleted = ? AND has_pushed = ?",
                    new String[]{"0", "0"}, null, null, "add_time DESC");
            if (cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndexOrThrow("drama_id"));

                logger.debug("pushing notification, id is: " + string);
                return string;
            }
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public final ArrayList getRecentHistory(int count) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = this.b.getReadableDatabase().query(
                    "drama_history", null, "deleted = ?", new String[]{"0"}, null, null, "add_time DESC", count > 0 ? String.valueOf(count) : null);
            if (cursor.moveToFirst()) {
                do {
                    arrayList.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return arrayList;
    }

    public final void saveHistory(DramaHistoryInfo dramaHistoryInfo) {
        Cursor cursor = null;
        try {
            SQLiteDatabase writableDatabase = this.b.getWritableDatabase();
            // Check whether the drama is in history.
            cursor = writableDatabase.query(
                    "drama_history", null, "drama_id = ?", new String[]{String.valueOf(dramaHistoryInfo.dramaId)}, null,
                    null, null
            );
            // The update touches only deleted, so add_time and has_pushed keep their old values
            // and the drama keeps its old place in getRecentHistory order. Every row with this id
            // is updated.
            if (cursor.moveToFirst()) {
                // Reset the deleted flag.
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("deleted", Integer.valueOf(0));

                writableDatabase.update("drama_history", contentValues2, "drama_id = ? ", new String[]{String.valueOf(dramaHistoryInfo.dramaId)});
            } else {
                // Insert a record to the history.
                writableDatabase.insert("drama_history", null, toContentValues(dramaHistoryInfo));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
