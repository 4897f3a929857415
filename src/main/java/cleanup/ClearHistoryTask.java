package cleanup;

import android.content.ContentValues;

import app.core3.AppContextHolder;
import app.database.DatabaseHelper;
import app.drama.db.DramaDatabase;

import contract.HistoryView;

/**
 * Marks every history entry deleted off the main thread, then tells the view on the main thread.
 */
public final class ClearHistoryTask implements Runnable {
    public final HistoryView view;
    public final int kind;

    public ClearHistoryTask(HistoryView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        DatabaseHelper db = DramaDatabase.getInstance(view.getContext().getApplicationContext());
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        db.getWritableDatabase().update("drama_history", values, null, null);
        AppContextHolder.runOnUiThread(view::onHistoryCleared);
    }
}
