/*
 * Builds the history list from three stores: the watch history gives the ids and their order, the
 * drama cache gives each id's record, and the episode progress store gives the episode number. run
 * reads them on the thread that runs the task, then posts the result to the UI thread for whatever
 * view the presenter holds at that moment.
 */
package history;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapters.HistoryAdapter;
import app.content.model.ContentRecord;
import app.core3.AppContextHolder;
import app.drama.db.DramaCacheDao;
import app.drama.db.DramaDatabase;
import app.drama.db.DramaHistoryDao;
import app.drama.db.EpisodeProgressDao;

import com.telterel.core.model.DramaHistoryInfo;
import com.telterel.presenters.DRHistoryPresenter;

import contract.HistoryView;

/**
 * Reads the watch history off the main thread and hands it to the presenter's view on the main
 * thread, newest first.
 */
public final class LoadHistoryTask implements Runnable {
    public final int kind;
    public final DRHistoryPresenter presenter;
    public final HistoryView view;

    public LoadHistoryTask(int kind, DRHistoryPresenter presenter, HistoryView view) {
        this.kind = kind;
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * The dramas of the history that the drama cache knows, each with the episode last played
     * (1 when none was).
     */
    public static ArrayList<HistoryAdapter.HistoryItem> loadItems(Context context) {
        // ids keeps the order getRecentHistory returns, and the final list follows it rather than
        // the order the cache returns records in.
        ArrayList<String> ids = new ArrayList<>();
        for (Object info : new DramaHistoryDao(context).getRecentHistory(0)) {
            ids.add(((DramaHistoryInfo) info).dramaId);
        }
        ArrayList<HistoryAdapter.HistoryItem> items = new ArrayList<>();
        // No history means no cache or progress queries; the empty list is returned as is.
        if (ids.isEmpty()) {
            return items;
        }
        // Keying records by itemId lets each history id find its record in one lookup; ids the
        // cache lacks are skipped below, so the list can be shorter than the history.
        HashMap<String, ContentRecord> byId = new HashMap<>();
        List records = new DramaCacheDao(context, DramaDatabase.getInstance(context.getApplicationContext())).getDramasByIdList(ids);
        for (Object record : records) {
            byId.put(((ContentRecord) record).itemId, (ContentRecord) record);
        }
        HashMap episodes = new EpisodeProgressDao(context, 2).getEpNumberMap(ids);
        for (String id : ids) {
            ContentRecord record = byId.get(id);
            if (record != null) {
                Integer episode = (Integer) episodes.get(id);
                // An id missing from the episode map gets 1; one mapped to 4 gets 4.
                items.add(new HistoryAdapter.HistoryItem(record, episode == null ? 1 : episode));
            }
        }
        return items;
    }

    @Override
    public void run() {
        ArrayList<HistoryAdapter.HistoryItem> items = loadItems(view.getContext());
        AppContextHolder.runOnUiThread(() -> {
            // presenter.view is read again when the posted block runs, not the view field, so if
            // the presenter's view is null by then the items are not delivered.
            HistoryView current = presenter.view;
            if (current != null) {
                current.onHistoryLoaded(items);
            }
        });
    }
}
