/*
 * Reads saved playback progress: the current episode number per drama from play_progress and
 * stored positions from episode_progress. getEpNumberMap and getAllDramaIds query play_progress,
 * getLastEpisodeProgress queries episode_progress, and cursorToProgress turns a row with those
 * shared columns into an EpisodeProgressInfo.
 */
package app.drama.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.x_2;

import com.telterel.core.model.EpisodeProgressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.database.DatabaseHelper;

public final class EpisodeProgressDao extends x_2 {
    /**
     * ep_number is not read, so the returned object gets no episode number from the row.
     */
    public static EpisodeProgressInfo cursorToProgress(Cursor cursor) {
        EpisodeProgressInfo episodeProgressInfo = new EpisodeProgressInfo();
        episodeProgressInfo.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        episodeProgressInfo.dramaId = cursor.getString(cursor.getColumnIndexOrThrow("drama_id"));
        episodeProgressInfo.playProgress = cursor.getInt(cursor.getColumnIndexOrThrow("play_progress"));
        episodeProgressInfo.episodeProgress = cursor.getLong(cursor.getColumnIndexOrThrow("episode_progress"));
        episodeProgressInfo.finished = cursor.getInt(cursor.getColumnIndexOrThrow("finished"));
        return episodeProgressInfo;
    }

    /**
     * Runs one query per id inside a single transaction. An id with no row maps to episode 1, and
     * with several rows the first one returned wins, since no ORDER BY is given. A repeated id
     * just rewrites the same key. For example, ["a","b"] with only "a" stored at episode 4 gives
     * {a=4, b=1}.
     */
    public HashMap getEpNumberMap(ArrayList arrayList) {
        SQLiteDatabase readableDatabase = ((DatabaseHelper) this.b).getReadableDatabase();
        HashMap hashMap = new HashMap();
        readableDatabase.beginTransaction();
        Cursor cursor = null;
        try {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String dramaId = (String) it.next();

                cursor = readableDatabase.query(
                        "play_progress", null, "drama_id = ?", new String[]{dramaId}, null, null, null
                );
                if (cursor.moveToFirst()) {
                    hashMap.put(dramaId, cursor.getInt(cursor.getColumnIndexOrThrow("ep_number")));
                } else {
                    hashMap.put(dramaId, 1);
                }
                // Closing here frees each cursor before the next query; the finally block only
                // covers the cursor from the last pass or one left open by an exception.
                cursor.close();
            }
            readableDatabase.setTransactionSuccessful();
        } finally {
            try {
                if (cursor != null) cursor.close();
            } finally {
                readableDatabase.endTransaction();
            }
        }

        return hashMap;
    }

    public ArrayList getAllDramaIds() {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            // Every row is read, so an id stored in several rows appears several times in the
            // list.
            cursor = ((DatabaseHelper) this.b).getReadableDatabase().query("play_progress", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    arrayList.add(cursor.getString(cursor.getColumnIndexOrThrow("drama_id")));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return arrayList;
    }

    public long getLastEpisodeProgress(int playProgress, String dramaId) {
        Cursor cursor = null;
        try {
            cursor = ((DatabaseHelper) this.b).getReadableDatabase().query(
                    "episode_progress",
                    null,
                    "drama_id = ? AND play_progress = ?",
                    new String[]{dramaId, String.valueOf(playProgress)},
                    null, null, null
            );
            // With no ORDER BY, the last row is whichever row the query returns last. The method
            // returns 0 when no row matches both the drama and the play_progress value.
            if (cursor.moveToLast()) {
                long j = cursor.getLong(cursor.getColumnIndexOrThrow("episode_progress"));
                return j;
            }
            return 0L;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public EpisodeProgressDao(Context context, DramaDatabase dramaDatabase) {
        super(context, dramaDatabase);
    }

    public EpisodeProgressDao(Context context, int variant) {
        this(context, DramaDatabase.getInstance(context.getApplicationContext()));
    }
}
