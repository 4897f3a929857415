/*
 * Stores how far playback got in one episode of a drama, keyed in the episode_progress table by
 * drama id and playProgress, with the position held in episodeProgress. It looks for an existing
 * row first and then either updates that row's episode_progress or inserts a new row, both on the
 * calling thread.
 */
package app.drama.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.x_2;

import app.core3.AppLogger;
import app.drama.EpisodeProgressRepository;
import app.database.DatabaseHelper;

import com.telterel.core.model.EpisodeProgressInfo;
import com.cytevel.ui.presenters.DramaPlayPresenter;

import contract.DramaPlayView;

public final class SaveEpisodeProgressTask implements Runnable {
    public final DramaPlayView activity;
    public final String dramaId;
    public final int playProgress;
    public final long episodeProgress;

    public SaveEpisodeProgressTask(DramaPlayView activityHolder, String dramaId, int playProgress, long episodeProgress) {
        this.activity = activityHolder;
        this.dramaId = dramaId;
        this.playProgress = playProgress;
        this.episodeProgress = episodeProgress;
    }

    @Override
    public final void run() {
        AppLogger appLogger = DramaPlayPresenter.logger;
        // The play view serves as the Context for the repository, so it must be one.
        Context dramaPlayActivity = (Context) this.activity;
        EpisodeProgressRepository instance = EpisodeProgressRepository.getInstance(dramaPlayActivity);
        x_2 tagTable = instance.dao;
        DatabaseHelper databaseHelper = tagTable.b;
        boolean z = false;
        Cursor cursor = null;
        try {
            // Update the stored progress if a row for this episode exists, otherwise insert a new one.
            cursor = databaseHelper.getReadableDatabase().query("episode_progress", null, "drama_id = ? AND play_progress = ?", new String[]{dramaId, String.valueOf(playProgress)}, null, null, null);
            // moveToLast is false on an empty result, which leads to the insert; the selection
            // passes playProgress through String.valueOf because query arguments are strings.
            if (cursor.moveToLast()) {
                z = true;
            }
            if (z) {
                // The cursor is closed before writing; the finally block closes it again, which
                // also covers an exception thrown by the query or the writes.
                cursor.close();
                SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("episode_progress", Long.valueOf(episodeProgress));
                // Example: dramaId d1, playProgress 3 and episodeProgress 45000 with a stored row
                // set that row's episode_progress to 45000; drama_id, play_progress and finished
                // keep their values.
                writableDatabase.update("episode_progress", contentValues, "drama_id = ? AND play_progress = ?", new String[]{dramaId, String.valueOf(playProgress)});
                return;
            }
            cursor.close();
            EpisodeProgressInfo episodeProgressInfo = new EpisodeProgressInfo();
            episodeProgressInfo.dramaId = dramaId;
            episodeProgressInfo.playProgress = playProgress;
            episodeProgressInfo.episodeProgress = episodeProgress;
            SQLiteDatabase writableDatabase2 = databaseHelper.getWritableDatabase();
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("drama_id", episodeProgressInfo.dramaId);
            contentValues2.put("play_progress", Integer.valueOf(episodeProgressInfo.playProgress));
            contentValues2.put("episode_progress", Long.valueOf(episodeProgressInfo.episodeProgress));
            // finished is whatever a new EpisodeProgressInfo holds, since this task never sets it.
            contentValues2.put("finished", Integer.valueOf(episodeProgressInfo.finished));
            writableDatabase2.insert("episode_progress", null, contentValues2);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
