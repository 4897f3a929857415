/*
 * Works in two phases. Off the main thread it reads the favourite drama ids from the database,
 * then looks them up in the drama cache. It then posts the built list to the view on the main
 * thread.
 */
package favorites;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import app.content.model.ContentRecord;
import app.core3.AppContextHolder;
import app.drama.db.DramaCacheDao;
import app.drama.db.DramaDatabase;

import contract.FavoritesView;
import model.DramaItem;

/**
 * Reads the favourite dramas, newest first, off the main thread and shows those the drama cache
 * knows on the main thread.
 */
public final class LoadFavoritesTask implements Runnable {
    public final FavoritesView view;
    public final int kind;

    public LoadFavoritesTask(FavoritesView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = view.getContext().getApplicationContext();
        DramaDatabase db = DramaDatabase.getInstance(context);
        ArrayList<String> ids = new ArrayList<>();
        // Rows are ordered by _id descending; try-with-resources closes the cursor even if reading
        // throws.
        try (Cursor cursor = db.getReadableDatabase().query("drama_favorites", new String[]{"drama_id"}, null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        ArrayList<DramaItem> items = new ArrayList<>();
        // With no favourites the cache lookup is skipped, but an empty list is still shown.
        if (!ids.isEmpty()) {
            // Indexing the records by itemId lets the loop below keep the id order from the
            // cursor, whatever order the cache returns.
            HashMap<String, ContentRecord> byId = new HashMap<>();
            for (Object record : new DramaCacheDao(context, db).getDramasByIdList(ids)) {
                byId.put(((ContentRecord) record).itemId, (ContentRecord) record);
            }
            for (String id : ids) {
                ContentRecord record = byId.get(id);
                // Ids the cache does not hold are left out of the list.
                if (record != null) {
                    DramaItem item = new DramaItem();
                    item.id = record.itemId;
                    item.name = record.coverUrl;
                    item.episodeCount = record.rank;
                    item.dubbed = record.changed;
                    items.add(item);
                }
            }
        }
        AppContextHolder.runOnUiThread(() -> view.showFavorites(items));
    }
}
