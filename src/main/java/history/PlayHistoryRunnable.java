package history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Runs on the UI thread after a drama's play progress is saved (kind 2): the drama becomes the
 * last played one when it differs from the id stored before.
 */
public final class PlayHistoryRunnable implements Runnable {
    public final Context context;
    public final String lastPlayId;
    public final String dramaId;
    public final int kind;

    public PlayHistoryRunnable(Context context, String lastPlayId, String dramaId, int kind) {
        this.context = context;
        this.lastPlayId = lastPlayId;
        this.dramaId = dramaId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && !TextUtils.equals(lastPlayId, dramaId)) {
            SharedPreferences prefs = context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
            if (prefs != null) {
                prefs.edit().putString("last_play_id", dramaId).apply();
            }
        }
    }
}
