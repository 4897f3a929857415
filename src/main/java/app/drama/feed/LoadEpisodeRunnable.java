/*
 * Checks whether the fragment's drama is in the watch history and reads its last watched episode
 * from the play_progress table. It then passes both, together with the autoplay flag, the start
 * position and the configured for-you episode, to an OpenFullScreenRunnable. That runnable is
 * posted through AppContextHolder.runOnUiThread and picks the episode to open.
 */
package app.drama.feed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.core3.AppContextHolder;
import app.drama.db.DramaDatabase;
import app.drama.db.DramaHistoryDao;

public final class LoadEpisodeRunnable implements Runnable {
    public final ForYouPlayerFragment fragment;
    public final boolean autoPlay;
    public final float startSeconds;
    public final int forYouEpisode;

    public LoadEpisodeRunnable(ForYouPlayerFragment fragment, boolean autoPlay, float startSeconds, int forYouEpisode) {
        this.fragment = fragment;
        this.autoPlay = autoPlay;
        this.startSeconds = startSeconds;
        this.forYouEpisode = forYouEpisode;
    }

    @Override
    public final void run() {
        final LoadEpisodeRunnable _self = this;
        final ForYouPlayerFragment fr = _self.fragment;
        Context ctx = fr.getContext();
        // A detached fragment has no context, so nothing is read or opened.
        if (ctx == null) {
            return;
        }
        boolean hasHistory = new DramaHistoryDao(ctx.getApplicationContext()).isInHistory(fr.dramaId);
        Context appCtx = ctx.getApplicationContext();
        SQLiteOpenHelper db = DramaDatabase.getInstance(appCtx.getApplicationContext());
        Cursor c = null;
        int historyEpisode;
        // Last watched episode of this drama, 0 when there is none.
        try {
            c = db.getReadableDatabase().query(
                    "play_progress", null,
                    "drama_id = ? ", new String[]{fr.dramaId}, null, null, null);
            // If several rows exist for the drama, only the first matching row is read.
            if (c.moveToFirst()) {
                historyEpisode = c.getInt(c.getColumnIndexOrThrow("ep_number"));
            } else {
                historyEpisode = 0;
            }
        } finally {
            // The cursor is closed even when the query or the column lookup throws;
            // getColumnIndexOrThrow throws if ep_number is missing.
            if (c != null) c.close();
        }
        AppContextHolder.runOnUiThread(new OpenFullScreenRunnable(fr, hasHistory, historyEpisode, _self.autoPlay, _self.startSeconds, _self.forYouEpisode));
    }
}
