package ui;

import android.content.Context;

/**
 * The recent search words, kept as one preference string joined by "|||".
 */
public final class HistoryStore {
    private HistoryStore() {
    }

    public static String getHistory(Context context) {
        return context.getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE).getString("search_str_concat", null);
    }
}
