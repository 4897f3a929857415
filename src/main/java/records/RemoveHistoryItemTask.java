/*
 * Soft-deletes every history row for one drama by setting deleted to 1, and then reloads the
 * history list. It then posts the result to the UI thread. There it shows the empty state or the
 * items, using whichever view the presenter holds at that moment.
 */
package records;

import android.content.ContentValues;

import java.util.ArrayList;

import adapters.HistoryAdapter;
import app.core3.AppContextHolder;
import app.database.DatabaseHelper;
import app.drama.db.DramaDatabase;
import history.LoadHistoryTask;

import com.telterel.presenters.DRHistoryPresenter;

import contract.HistoryView;

/**
 * Marks one drama's history entry deleted off the main thread, then shows what is left: the empty
 * state once nothing is.
 */
public final class RemoveHistoryItemTask implements Runnable {
    public final DRHistoryPresenter presenter;
    public final HistoryView view;
    public final String dramaId;

    public RemoveHistoryItemTask(DRHistoryPresenter presenter, HistoryView view, String dramaId) {
        this.presenter = presenter;
        this.view = view;
        this.dramaId = dramaId;
    }

    @Override
    public void run() {
        DatabaseHelper db = DramaDatabase.getInstance(view.getContext().getApplicationContext());
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        // The row is kept and only flagged, and every row matching drama_id is updated.
        db.getWritableDatabase().update("drama_history", values, "drama_id = ?", new String[]{dramaId});
        // The list is read after the update, so it is taken after the change.
        ArrayList<HistoryAdapter.HistoryItem> items = LoadHistoryTask.loadItems(view.getContext());
        AppContextHolder.runOnUiThread(() -> {
            // The presenter's current view is read at delivery time, not the view captured in the
            // constructor. When it has become null, the result is dropped.
            HistoryView current = presenter.view;
            if (current == null) {
                return;
            }
            // An empty list gets its own callback instead of onHistoryLoaded with no items.
            if (items.isEmpty()) {
                current.onHistoryEmpty();
            } else {
                current.onHistoryLoaded(items);
            }
        });
    }
}
