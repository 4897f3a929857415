/*
 * Saves or restores a drama's play progress in the play_progress table, depending on the action
 * given at construction. Saving updates the drama's existing ep_number row or inserts a new one,
 * then posts a PlayHistoryRunnable built from the stored last_play_id. Restoring reads ep_number, clamps
 * it, steps back from a locked episode and posts an EpisodeSelectTask to move the pager. All
 * inputs are final fields, so each instance does exactly one job.
 */
package app.player;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import history.PlayHistoryRunnable;

import ads.helpers.StringUtils;
import app.drama.DramaConfig;
import app.drama.db.DramaDatabase;
import app.core3.AppContextHolder;
import app.core3.AppLogger;

import com.telterel.core.model.PlayProgressInfo;
import com.cytevel.ui.activities.DramaPlayActivity;

public final class PlayProgressTask implements Runnable {
    public final int action;
    public final DramaPlayActivity activity;
    public final String dramaId;
    /**
     * In the save branch this is the episode written. In the restore branch it is the upper bound
     * for the saved episode, and a value of 0 or less forces the target to 0.
     */
    public final int episode;

    public PlayProgressTask(DramaPlayActivity dramaPlayActivity, String dramaId, int episode, int action) {
        this.action = action;
        this.activity = dramaPlayActivity;
        this.dramaId = dramaId;
        this.episode = episode;
    }

    @Override
    public final void run() {
        int action = this.action;
        int episode = this.episode;
        String dramaId = this.dramaId;
        DramaPlayActivity dramaPlayActivity = this.activity;
        // 0 stores the episode as play progress; any other action restores the stored episode and jumps to it
        switch (action) {
            case 0:
                AppLogger logger = DramaPlayActivity.logger;
                SQLiteOpenHelper helper = DramaDatabase.getInstance(dramaPlayActivity.getApplicationContext());
                dramaPlayActivity.getApplicationContext();
                Cursor cursor = null;
                try {
                    // The query only decides between update and insert; the row's contents are not
                    // read. This path never inserts a second row for a drama that already has one.
                    cursor = helper.getReadableDatabase().query("play_progress", null, "drama_id = ?", new String[]{dramaId}, null, null, null);
                    if (cursor.moveToFirst()) {
                        cursor.close();
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ep_number", Integer.valueOf(episode));
                        writableDatabase.update("play_progress", contentValues, "drama_id = ?", new String[]{dramaId});
                    } else {
                        cursor.close();
                        PlayProgressInfo playProgressInfo = new PlayProgressInfo();
                        playProgressInfo.dramaId = dramaId;
                        playProgressInfo.episodeNumber = episode;
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("drama_id", playProgressInfo.dramaId);
                        contentValues.put("ep_number", Integer.valueOf(playProgressInfo.episodeNumber));
                        writableDatabase.insert("play_progress", null, contentValues);
                    }
                    // Runs only after the write succeeds. The stored last_play_id, empty when
                    // absent, is passed with this dramaId to a task that is posted rather than run
                    // here.
                    String stringValue = DramaConfig.store.getString(dramaPlayActivity, "last_play_id", "");
                    AppContextHolder.post(new PlayHistoryRunnable(dramaPlayActivity, stringValue, dramaId, 2));
                    return;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            default:
                AppLogger logger2 = DramaPlayActivity.logger;
                SQLiteOpenHelper dbHelper = DramaDatabase.getInstance(dramaPlayActivity.getApplicationContext());
                dramaPlayActivity.getApplicationContext();
                // Stays 0 when the drama has no row; the clamp below raises that to episode 1.
                int savedEpisode = 0;
                Cursor savedCursor = null;
                try {
                    savedCursor = dbHelper.getReadableDatabase().query("play_progress", null, "drama_id = ? ", new String[]{dramaId}, null, null, null);
                    if (savedCursor.moveToFirst()) {
                        savedEpisode = savedCursor.getInt(savedCursor.getColumnIndexOrThrow("ep_number"));
                    }
                    savedCursor.close();
                    // For example, episode 10 with saved 0 gives min(1, 10) = 1, and saved 14
                    // gives min(14, 10) = 10.
                    int targetEpisode = episode > 0 ? Math.min(Math.max(1, savedEpisode), episode) : 0;
                    if (dramaPlayActivity.isLockedEpisode(targetEpisode)) {
                        // The fallback is the episode before lockEpisode, never below 1. For
                        // example, lockEpisode 5 gives 4 and lockEpisode 1 gives max(1, 0) = 1.
                        int fallbackEpisode = Math.max(1, dramaPlayActivity.lockEpisode - 1);
                        AppLogger logger3 = DramaPlayActivity.logger;
                        net.pubnative.lite.sdk.a.o(StringUtils.concatTwoInts(targetEpisode, fallbackEpisode, "PaidDramaDeeplink fallback locked last episode, rawEp=", ", fallbackEp=", ", lockEpisode="), dramaPlayActivity.lockEpisode, logger3);
                        targetEpisode = fallbackEpisode;
                    }
                    // loadSavedProgress supplies the start position for the chosen episode. The
                    // pager change is handed to AppContextHolder.post instead of being done here.
                    AppContextHolder.post(new EpisodeSelectTask(dramaPlayActivity, dramaPlayActivity.restoreEpisodeProgress(targetEpisode, dramaId), targetEpisode));
                    return;
                } finally {
                    if (savedCursor != null) {
                        savedCursor.close();
                    }
                }
        }
    }
}
