/*
 * Runs one history action chosen by mode, off whatever thread calls run(), and hands every UI
 * outcome to MainThread.post as a HistoryViewTask or ResultRunnable. Mode 0 reads history rows
 * into ids, joins each id with its count and its DramaItem, then posts the list in the original id
 * order. Any other mode marks every history row deleted, then posts HistoryViewTask mode 2 to
 * reset the screen. The presenter is passed along untouched so the posted task can reach its view.
 */
package app.drama.actions;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cd.DramaRepository;
import cd.ItemMapper;

import com.telterel.presenters.DRHistoryPresenter;

import dd.DatabaseHelper;
import dd.HistoryCounter;

import ed.DramaItem;
import ed.LoadException;

import gr.MainThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

import l3.ResultRunnable;

import mr.SqlHelper;

public final class HistoryTask implements Runnable {


    public final int mode;
    public final DRHistoryPresenter presenter;
    public final Context context;


    public HistoryTask(DRHistoryPresenter presenter, Context context, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void run() {
        // mode 0 loads the history list, any other mode marks all history entries as deleted
        switch (mode) {
            case 0:
                // The ids keep the order returned by getHistory(0), and that order decides the
                // order of the posted results.
                ArrayList<String> ids = (ArrayList<String>) new DatabaseHelper(context).getHistory(0)
                        .stream()
                        .map(new ItemMapper(9))
                        .collect(Collectors.toList());


                HashMap<String, Integer> watchMap = new HistoryCounter(context, 2).getCounts(ids);


                try {
                    ArrayList<DramaItem> items = DramaRepository.getInstance(context).getDramas(ids);
                    HashMap<String, DramaItem> itemHashMap = new HashMap<>();

                    // Indexing by id lets the loop below rebuild the list in history order,
                    // whatever order the repository returned.
                    for (DramaItem item : items) {
                        itemHashMap.put(item.getId(), item);
                    }

                    ArrayList<DramaItem> results = new ArrayList<>();
                    for (String str : ids) {
                        DramaItem item = itemHashMap.get(str);
                        // Ids with no matching DramaItem are dropped, so results can be shorter
                        // than ids, or empty.
                        if (item != null) {
                            Integer num = watchMap.get(str);
                            // An id with no count entry is shown as 1; for example, counts {a=3}
                            // and ids [a,b] give a.count=3 and b.count=1.
                            if (num == null) {
                                num = 1;
                            }
                            item.count = num;
                            results.add(item);
                        }
                    }

                    MainThread.post(new ResultRunnable(14, presenter, results));
                } catch (LoadException e) {
                    // On a load failure no list is posted; mode 0 of HistoryViewTask shows a
                    // failure toast and closes the activity.
                    DRHistoryPresenter.log.error(null, e);
                    MainThread.post(new HistoryViewTask(presenter, 0));
                }
                return;
            default:
                SQLiteDatabase writableDatabase = ((SqlHelper) new DatabaseHelper(context).openHelper).getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("deleted", Integer.valueOf(1));
                // A null where clause makes the update hit every row of drama_history, so all
                // entries are flagged deleted rather than removed.
                writableDatabase.update("drama_history", contentValues, null, null);
                MainThread.post(new HistoryViewTask(presenter, 2));

        }
    }
}
