package core;

import android.content.Context;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.drama.DramaDataController;
import app.drama.db.DramaHistoryDao;
import app.drama.db.EpisodeProgressDao;

import com.telterel.core.model.DramaHistoryInfo;

import contract.ProfileView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the profile tab's history strip off the main thread: the 8 most recent dramas in history
 * order, each ranked by its stored episode count (1 when none), handed to the view on the main
 * thread while it still has a Context. A failed load hands on an empty list.
 */
public final class ProfileDataTask implements Runnable {
    private static final AppLogger logger = AppLogger.forClass(ProfileDataTask.class);

    public final Object target;
    public final int kind;

    public ProfileDataTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        final ProfileView view = (ProfileView) target;
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        ArrayList recent = new DramaHistoryDao(context).getRecentHistory(8);
        ArrayList<String> ids = new ArrayList<>();
        for (Object info : recent) {
            ids.add(((DramaHistoryInfo) info).dramaId);
        }
        HashMap counts = new EpisodeProgressDao(context, 2).getEpNumberMap(ids);
        final ArrayList<ContentItem> list = new ArrayList<>();
        try {
            HashMap<String, ContentItem> byId = new HashMap<>();
            for (Object item : DramaDataController.getInstance(context).getDramaByIdList(ids)) {
                byId.put(((ContentItem) item).getId(), (ContentItem) item);
            }
            for (String id : ids) {
                ContentItem item = byId.get(id);
                if (item != null) {
                    Integer count = (Integer) counts.get(id);
                    item.rank = count != null ? count : 1;
                    list.add(item);
                }
            }
        } catch (BlockParseException e) {
            logger.error(null, e);
            list.clear();
        }
        AppContextHolder.post(() -> {
            if (view.getContext() != null) {
                view.updateHistory(list);
            }
        });
    }
}
