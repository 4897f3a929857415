package loaders;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.core3.AppContextHolder;
import app.drama.db.DramaDatabase;

import com.telterel.presenters.DRSearchPresenter;

import contract.SearchView;
import model.DramaItem;

/**
 * Looks the keyword up in the names of the dramas the app holds, off the main thread, and hands
 * the matches to the view: brief results while typing, the result grid on submit, or the empty
 * state when a full search finds nothing.
 */
public final class SearchDramasTask implements Runnable {
    public final DRSearchPresenter presenter;
    public final SearchView view;
    public final String keyword;
    public final boolean isTyping;

    public SearchDramasTask(DRSearchPresenter presenter, SearchView view, String keyword, boolean isTyping) {
        this.presenter = presenter;
        this.view = view;
        this.keyword = keyword;
        this.isTyping = isTyping;
    }

    @Override
    public void run() {
        Context context = view.getContext().getApplicationContext();
        ArrayList<DramaItem> items = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        try (Cursor cursor = DramaDatabase.getInstance(context).getReadableDatabase().query("drama_cache",
                new String[]{"drama_id", "name", "ep_count", "dubbed"}, "name LIKE ?", new String[]{"%" + keyword + "%"},
                null, null, "cache_time DESC")) {
            while (cursor.moveToNext()) {
                if (seen.contains(cursor.getString(0))) {
                    continue;
                }
                seen.add(cursor.getString(0));
                DramaItem item = new DramaItem();
                item.id = cursor.getString(0);
                item.name = cursor.getString(1);
                item.episodeCount = cursor.getInt(2);
                item.dubbed = cursor.getInt(3) == 1;
                items.add(item);
            }
        }
        AppContextHolder.runOnUiThread(() -> {
            if (presenter.view == null) {
                return;
            }
            if (items.isEmpty() && !isTyping) {
                view.onSearchFailed(false);
            } else {
                view.onSearchResults(keyword, items, isTyping);
            }
        });
    }
}
