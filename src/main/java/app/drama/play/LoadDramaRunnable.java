/*
 * Loads data for the drama play screen in two modes and hands each result on as a posted task.
 * Mode 0 fetches the drama with dramaId and stores it as last_play_id in drama_shorts_config when
 * found; it then posts the result, or the parse error. Mode 1 reads saved progress from the
 * play_progress table and picks the episode to resume, stepping back if that episode is locked. It
 * then posts an EpisodeSeekTask with the stored position.
 */
package app.drama.play;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.cytevel.ui.activities.DramaPlayActivity;

import java.util.ArrayList;
import java.util.Collections;

import ads.helpers.StringUtils;

import admob.adapter.ErrorHandlerTask;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;

import app.core3.AppLogger;
import app.core3.AppContextHolder;

import app.drama.DramaDataController;
import app.drama.MappingFunction;
import app.drama.db.DramaDatabase;

import app.util3.AppUtils;

import app.cytevel.tasks.DispatchRunnable;

public final class LoadDramaRunnable implements Runnable {
    public final int mode;
    public final String dramaId;
    public final DramaPlayActivity activity;

    public LoadDramaRunnable(DramaPlayActivity activity, String dramaId, int mode){
        this.mode = mode;
        this.activity = activity;
        this.dramaId = dramaId;
    }

    @Override
    public void run() {
        if(mode == 0){
            AppLogger logger = DramaPlayActivity.LOG;
            DramaPlayActivity activity = this.activity;
            String dramaId = this.dramaId;
            try {
                ArrayList list = DramaDataController.getInstance(activity).getDramaByIdList(Collections.singletonList(dramaId));
                // item is null when no entry matches dramaId; in that case no last_play_id is
                // written.
                ContentItem item = (ContentItem) AppUtils.findFirstMatch(list, dramaId, new MappingFunction(3));
                if(item != null) {
                    SharedPreferences.Editor editor;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
                    if(sharedPreferences == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences.edit();
                    }
                    if(editor != null){
                        editor.putString("last_play_id", dramaId);
                        editor.apply();
                    }
                }
                // The dispatch is posted even when item is null, together with the whole list, so
                // the receiving task gets a possibly missing drama.
                AppContextHolder.post(new DispatchRunnable(activity, item, list, 1));
            } catch (BlockParseException error) {
                logger = DramaPlayActivity.LOG;
                logger.error(null, error);
                // On a parse failure nothing is written to preferences, and the error goes to
                // ErrorHandlerTask 20 instead of the dispatch.
                AppContextHolder.post(new ErrorHandlerTask(20, activity, error));
            }
        }else{
            int bestEpisode;
            DramaPlayActivity activity = this.activity;
            String dramaId = this.dramaId;
            AppLogger logger = DramaPlayActivity.LOG;

            SQLiteOpenHelper database = DramaDatabase.getInstance(activity.getApplicationContext());
            activity.getApplicationContext();
            Cursor cursor = null;
            try {
                cursor = database.getReadableDatabase().query("play_progress", null, "drama_id = ? ", new String[]{dramaId}, null, null, null);
                // Only the first matching row is read; when there is no row, bestEpisode is 0.
                boolean hasResumeProgress = cursor.moveToFirst();
                if(hasResumeProgress) {
                        bestEpisode = cursor.getInt(cursor.getColumnIndexOrThrow("ep_number"));
                    } else{
                        bestEpisode = 0;
                    }

            } finally{
                if(cursor != null) cursor.close();
            }
            // Episode numbers start at 1, so missing or non-positive progress becomes episode 1.
            if(bestEpisode <= 0) bestEpisode = 1;

            if(activity.isEpisodeLocked(bestEpisode)) {
                // A locked episode falls back to the one before lockEpisode, never below 1. For
                // example, rawEp 8 with lockEpisode 5 gives 4, and lockEpisode 1 gives max(1, 0) =
                // 1.
                int freePlayableIndex = Math.max(1, activity.lockEpisode - 1);
                AppLogger infoLogger = DramaPlayActivity.LOG;
                net.pubnative.lite.sdk.a_2.r(StringUtils.buildWithTwoNumbers(bestEpisode, freePlayableIndex,
                        "PaidDramaDeeplink fallback locked last episode, rawEp=", ", fallbackEp=",
                        ", lockEpisode="), activity.lockEpisode, infoLogger);
                bestEpisode = freePlayableIndex;
            }

            float playbackPosition = activity.loadPlayPosition(bestEpisode, dramaId);
            AppContextHolder.post(new EpisodeSeekTask(activity, playbackPosition, bestEpisode));
        }

    }
}
