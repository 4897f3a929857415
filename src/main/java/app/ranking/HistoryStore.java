/*
 * Reads every row that DramaHistoryDao.getRecentHistory(0) returns into a new map on each call,
 * keeping the DAO's order; the one shared instance holds only the application context.
 */
package app.ranking;

import android.content.Context;

import app.drama.db.DramaHistoryDao;

import com.telterel.core.model.DramaHistoryInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The watch history as a map from drama id to the time it was added, newest first.
 */
public final class HistoryStore {
    private static volatile HistoryStore instance;
    private final Context context;

    private HistoryStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HistoryStore getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryStore.class) {
                // Double-checked locking on the volatile field; a context passed to later calls is
                // ignored.
                if (instance == null) instance = new HistoryStore(context);
            }
        }
        return instance;
    }

    public final Map<String, Long> getAll() {
        LinkedHashMap<String, Long> all = new LinkedHashMap<>();
        for (Object item : new DramaHistoryDao(context).getRecentHistory(0)) {
            DramaHistoryInfo info = (DramaHistoryInfo) item;
            // A repeated drama id keeps its first position but takes the later time.
            all.put(info.dramaId, info.addTime);
        }
        return all;
    }
}
