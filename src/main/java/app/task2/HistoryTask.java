/*
 * Does the background work for the drama history screen; type 0 loads the recent history and any
 * other value soft-deletes all of it. Loading turns recent history rows into drama ids, looks up
 * each drama's last-watched episode, fetches the drama items and rebuilds them in history order.
 * Results never touch the view from here. Each outcome is posted to the UI thread through
 * AppContextHolder.runOnUiThread, either as a c2_2 carrying the list or as a HistoryUiTask that
 * updates the presenter's view.
 */
package app.task2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.drama.DramaDataController;
import app.drama.MappingFunction;
import app.drama.db.DramaHistoryDao;
import app.drama.db.EpisodeProgressDao;

import com.telterel.presenters.DRHistoryPresenter;

import io.bidmachine.c2_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Holds only what run needs, so an instance can be handed to a background executor and run there.
 */
public final class HistoryTask implements Runnable {
    public final Context context;
    public final DRHistoryPresenter presenter;
    /**
     * Selects the branch in run: 0 loads the history, and every other value clears it.
     */
    public final int type;

    public HistoryTask(DRHistoryPresenter presenter, Context context, int type) {
        this.type = type;
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void run() {
        // The default branch comes first in the source, but Java still sends 0 to case 0, so only
        // non-zero types reach the clearing code.
        switch (type) {
            default:
                {
                    final Context context = this.context;
                    final DRHistoryPresenter presenter = this.presenter;
                    final AppLogger logger = DRHistoryPresenter.logger;
                    final DramaHistoryDao dao = new DramaHistoryDao(context);
                    // The update below has a null where clause and null arguments, so it touches
                    // every row of drama_history, not only the recent ones.
                    final SQLiteDatabase db = dao.dbHelper.getWritableDatabase();
                    final ContentValues cv = new ContentValues();
                    cv.put("deleted", 1);
                    // Soft-delete every history entry
                    db.update("drama_history", cv, null, null);
                    // HistoryUiTask type 2 falls into that class's default branch, which empties
                    // the adapter, shows the empty view and toasts that all history was removed.
                    AppContextHolder.runOnUiThread(new HistoryUiTask(presenter, 2));
                }
                break;

            case 0:
                {
                    final Context context = this.context;
                    final DRHistoryPresenter presenter = this.presenter;
                    final AppLogger logger = DRHistoryPresenter.logger;
                    final DramaHistoryDao dao = new DramaHistoryDao(context);
                    // The order of dramaIdList is the order getRecentHistory returns, and the loop
                    // further down keeps that order for the displayed list.
                    final List<String> dramaIdList = (List<String>) dao.getRecentHistory(0).stream()
                            .map(new MappingFunction(12))
                            .collect(Collectors.toList());
                    final EpisodeProgressDao progressDao = new EpisodeProgressDao(context, 2);
                    // epNumberMap is keyed by drama id and is read per id below; it receives a new
                    // ArrayList holding the same ids.
                    final Map<String, Integer> epNumberMap = progressDao.getEpNumberMap(new ArrayList<>(dramaIdList));
                    // Only the controller lookups sit inside this try. A BlockParseException from
                    // them is logged and turned into HistoryUiTask type 0, which toasts a load
                    // failure and finishes the activity.
                    try {
                        final DramaDataController controller = DramaDataController.getInstance(context);
                        final List<ContentItem> dramaList = controller.getDramaByIdList(dramaIdList);
                        // The controller's result may come back in any order, so it is indexed by
                        // id here. If two items share an id, the later one wins.
                        final Map<String, ContentItem> dramaMap = new HashMap<>();
                        for (final ContentItem c : dramaList) {
                            dramaMap.put(c.getId(), c);
                        }
                        // Keep the history order and attach the last watched episode
                        final List<ContentItem> list = new ArrayList<>();
                        // Ids whose drama the controller did not return are skipped. The list can
                        // therefore be shorter than dramaIdList but never reordered.
                        for (final String id : dramaIdList) {
                            final ContentItem ci = dramaMap.get(id);
                            if (ci != null) {
                                Integer epNumber = epNumberMap.get(id);
                                // A drama with no stored progress counts as episode 1; for
                                // example, an id absent from epNumberMap gets rank 1, while one
                                // mapped to 7 gets rank 7.
                                if (epNumber == null) {
                                    epNumber = 1;
                                }
                                // The rank field of the shared ContentItem is overwritten to carry
                                // the episode number to the UI.
                                ci.rank = epNumber;
                                list.add(ci);
                            }
                        }
                        final List<ContentItem> filtered = list;
                        // The built list goes to the UI thread in a c2_2 created with code 24 and
                        // the presenter.
                        AppContextHolder.runOnUiThread(
                                new c2_2(24, presenter, filtered));
                    } catch (final BlockParseException exp) {
                        DRHistoryPresenter.logger.error(null, exp);
                        AppContextHolder.runOnUiThread(new HistoryUiTask(presenter, 0));
                    }
                }
                break;
        }
    }
}
