/*
 * Keeps per-account watch history in step between the local drama database and the server. All
 * work runs on one single-thread queue, so refresh, save and the imports never overlap. refresh
 * swaps the local tables whenever the signed-in account changes, saving the old account's rows as
 * a JSON snapshot in preferences and restoring the new account's. It then resends pending writes
 * and applies the server history. save records each write as a pending entry before sending it, so
 * a failed request leaves it for the next flush.
 */
package com.milaria;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cd.CatalogRepository;

import app.drama.db.DramaDatabase;

import ed.Title;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** History synchronization with a local, offline outbox. */
public final class NativeSync {
    /**
     * One worker thread means tasks run in submission order; importLegacy relies on this, since
     * its refresh is queued after all its saves.
     */
    private static final ExecutorService queue =
            Executors.newSingleThreadExecutor();

    /**
     * Holds "account", "snapshot:<account>", "metadata:<account>:<id>" and
     * "pending:<account>:<id>" entries.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lumens_account_history",
                Context.MODE_PRIVATE);
    }

    /**
     * "" stands for no signed-in account, which is what refresh stores after a 401.
     */
    public static String account(Context context) {
        return prefs(context).getString("account", "");
    }

    /** Replaces local history with the server as soon as login is known. */
    public static void refresh(Context context) {
        Context app = context.getApplicationContext();
        // The cookie is read on the caller's thread before the work is queued.
        String cookie = NativeNetwork.cookie();
        queue.execute(() -> {
            try {
                JSONObject data = NativeNetwork.request("/api/history", null, cookie);
                String account = data.optString("account_id", "");
                int status = data.optInt("_status");
                // Other statuses, e.g. 500, leave local state untouched; the next refresh tries
                // again.
                if (status != 200 && status != 401) return;
                // A 401 is treated as signed out, so local history switches to the guest snapshot.
                if (status == 401) {
                    account = "";
                }
                DramaDatabase db = DramaDatabase.getInstance(app);
                SQLiteDatabase base = db.getWritableDatabase();
                String previous = account(app);
                if (!account.equals(previous)) {
                    // The previous account's rows are saved before the tables are cleared; the
                    // snapshot is written to preferences, outside the transaction.
                    snapshot(app, base, previous);
                    // Clear-and-restore is one transaction: if restore throws,
                    // setTransactionSuccessful is skipped, endTransaction rolls back the deletes,
                    // and the stored account is not updated, so the next refresh repeats the
                    // switch.
                    base.beginTransaction();
                    try {
                        base.delete("drama_history", null, null);
                        base.delete("play_progress", null, null);
                        base.delete("episode_progress", null, null);
                        restore(app, base, account);
                        base.setTransactionSuccessful();
                    } finally {
                        base.endTransaction();
                    }
                    prefs(app).edit().putString("account", account).apply();
                }
                // Guests have no server history to flush or apply.
                if (account.isEmpty()) return;
                // Offline writes of the authenticated account are recovered first.
                if (flush(app, account, cookie)) {
                    // The history is fetched again only when a pending write was accepted, so
                    // items include those writes.
                    data = NativeNetwork.request("/api/history", null, cookie);
                }
                JSONArray items = data.optJSONArray("history");
                if (items == null) return;
                for (int i = 0; i < items.length(); i += 1) {
                    // apply throws on an entry missing a required field; the catch below then
                    // skips every entry after it.
                    apply(app, base, items.getJSONObject(i));
                }
            } catch (Throwable error) {
                Log.w("MilaRia", "Sincronização será tentada novamente", error);
            }
        });
    }

    /**
     * Rows of the three tables are stored under "snapshot:<previous>", replacing any earlier
     * snapshot for that account. _id is left out so restore lets new ids be assigned.
     */
    private static void snapshot(Context context, SQLiteDatabase base,
                                 String previous) throws Exception {
        JSONObject state = new JSONObject();
        for (String table : new String[]{"drama_history", "play_progress",
                "episode_progress"}) {
            JSONArray rows = new JSONArray();
            try (Cursor cursor = base.query(table, null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (String column : cursor.getColumnNames()) {
                        if (column.equals("_id")) continue;
                        int index = cursor.getColumnIndex(column);
                        // Integer columns are kept as numbers and all others as strings; a null
                        // column value makes put drop that key, so the column is left out of the
                        // row.
                        row.put(column, cursor.getType(index) ==
                                Cursor.FIELD_TYPE_INTEGER
                                ? (Object) cursor.getLong(index)
                                : cursor.getString(index));
                    }
                    rows.put(row);
                }
            }
            state.put(table, rows);
        }
        prefs(context).edit().putString("snapshot:" + previous,
                state.toString()).apply();
    }

    /**
     * With no stored snapshot the freshly cleared tables stay empty. Numbers come back as long
     * values and all else as strings, and insertOrThrow makes a rejected row abort the caller's
     * transaction.
     */
    private static void restore(Context context, SQLiteDatabase base,
                                String account) throws Exception {
        String raw = prefs(context).getString("snapshot:" + account, null);
        if (raw == null) return;
        JSONObject state = new JSONObject(raw);
        for (String table : new String[]{"drama_history", "play_progress",
                "episode_progress"}) {
            JSONArray rows = state.getJSONArray(table);
            for (int i = 0; i < rows.length(); i += 1) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                Iterator<String> keys = row.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = row.get(key);
                    if (value instanceof Number) values.put(key, ((Number) value).longValue());
                    else values.put(key, String.valueOf(value));
                }
                base.insertOrThrow(table, null, values);
            }
        }
    }

    /**
     * Updates every row matching the clause and inserts a new row only when none matched.
     */
    private static void upsert(SQLiteDatabase base, String table,
                               ContentValues values, String clause,
                               String[] args) {
        int updated = base.update(table, values, clause, args);
        if (updated == 0) base.insertOrThrow(table, null, values);
    }

    /**
     * Writes one server history entry into all three tables, keyed by drama_id, and caches the
     * entry's item JSON per account for metadata.
     */
    private static void apply(Context context, SQLiteDatabase base,
                              JSONObject entry) throws Exception {
        String id = entry.getString("drama_id");
        int episode = entry.getInt("episode_number");
        int position = entry.getInt("position_ms");
        JSONObject title = entry.getJSONObject("item");
        prefs(context).edit().putString("metadata:" + account(context) + ":" + id,
                title.toString()).apply();
        // Titles for which NativeHistory.own returns true are also mirrored into watch-history
        // preferences, with a zero-based index, e.g. episode_number 3 is stored as 2.
        if (NativeHistory.own(id)) {
            context.getSharedPreferences("lumens_watch_history",
                    Context.MODE_PRIVATE).edit()
                    .putString(id, title.toString())
                    .putString(id + ":episode", entry.optString("episode_id"))
                    .putInt(id + ":position", position)
                    .putInt(id + ":index", episode - 1)
                    .apply();
        }

        ContentValues drama = new ContentValues();
        drama.put("drama_id", id);
        drama.put("add_time", entry.getLong("updated_at"));
        drama.put("deleted", 0);
        // Rows from the server are marked as already pushed and not deleted.
        drama.put("has_pushed", 1);
        upsert(base, "drama_history", drama, "drama_id=?", new String[]{id});

        ContentValues current = new ContentValues();
        current.put("drama_id", id);
        current.put("ep_number", episode);
        upsert(base, "play_progress", current, "drama_id=?", new String[]{id});

        ContentValues progress = new ContentValues();
        progress.put("drama_id", id);
        progress.put("play_progress", episode);
        progress.put("episode_progress", position);
        progress.put("finished", entry.optInt("finished"));
        // Progress is kept per episode, so one drama can have a row for each episode number.
        upsert(base, "episode_progress", progress,
                "drama_id=? AND play_progress=?", new String[]{id, String.valueOf(episode)});
    }

    /**
     * Does nothing without an expected account. The queued task checks again that expected is
     * still the stored account, so a write made before an account switch is dropped instead of
     * landing in the new account.
     */
    public static void save(Context context, JSONObject title, String episodeId,
                     int number, int position, boolean finished,
                     String expected) {
        if (expected == null || expected.isEmpty()) return;
        Context app = context.getApplicationContext();
        String cookie = NativeNetwork.cookie();
        queue.execute(() -> {
            try {
                if (!expected.equals(account(app))) return;
                JSONObject entry = new JSONObject()
                        .put("account_id", expected)
                        .put("drama_id", title.getString("id"))
                        .put("item", title)
                        .put("episode_id", episodeId)
                        .put("episode_number", number)
                        .put("position_ms", position)
                        .put("finished", finished);
                // One pending entry per account and title: a newer save for the same title
                // overwrites an unsent older one.
                String key = "pending:" + expected + ":" + title.getString("id");
                // commit writes the entry synchronously before the request, so it survives a
                // failed request or the process ending mid-call.
                prefs(app).edit().putString(key, entry.toString()).commit();
                JSONObject response = NativeNetwork.request("/api/history",
                        entry, cookie);
                if (response.optInt("_status") == 200) {
                    prefs(app).edit().remove(key).apply();
                } else {
                    // Throwing keeps the pending entry for the next flush from refresh.
                    throw new Exception("Falha ao salvar");
                }
            } catch (Throwable error) {
                Log.w("MilaRia", "Progresso permanece no aparelho", error);
            }
        });
    }

    /**
     * Resends every pending entry of the account. A non-200 reply keeps that entry and moves on,
     * while an exception stops the pass; the return value tells refresh whether anything was
     * accepted.
     */
    private static boolean flush(Context context, String account,
                                 String cookie) {
        boolean changed = false;
        for (Map.Entry<String, ?> found : prefs(context).getAll().entrySet()) {
            if (!found.getKey().startsWith("pending:" + account + ":")) continue;
            try {
                JSONObject response = NativeNetwork.request("/api/history",
                        new JSONObject((String) found.getValue()), cookie);
                if (response.optInt("_status") == 200) {
                    prefs(context).edit().remove(found.getKey()).apply();
                    changed = true;
                }
            } catch (Throwable ignored) {
                break;
            }
        }
        return changed;
    }

    /** Imports the guest snapshot's history into the signed-in account. */
    public static void importLegacy(Context context) {
        Context app = context.getApplicationContext();
        String account = account(app);
        if (account.isEmpty()) return;
        queue.execute(() -> {
            try {
                String raw = prefs(app).getString("snapshot:", null);
                if (raw == null) return;
                JSONObject state = new JSONObject(raw);
                JSONArray history = state.optJSONArray("drama_history");
                if (history == null) return;
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < history.length(); i += 1) {
                    JSONObject row = history.getJSONObject(i);
                    if (row.optInt("deleted") == 0) ids.add(row.getString("drama_id"));
                }
                HashMap<String, JSONObject> dramas = new HashMap<>();
                try {
                    ArrayList<String> remote = new ArrayList<>();
                    for (String id : ids) if (!NativeHistory.own(id)) remote.add(id);
                    // Catalog details are fetched only for titles NativeHistory.own rejects; if
                    // the lookup fails, those titles stay missing from dramas and are skipped
                    // below.
                    for (Object value : CatalogRepository.of(app).jLumensOriginal(remote)) {
                        Title title = (Title) value;
                        dramas.put(title.getId(), new JSONObject()
                                .put("id", title.getId())
                                .put("name", title.i())
                                .put("source", title.getSource())
                                .put("desc", title.getDescription())
                                .put("cover_v", title.getCoverVertical())
                                .put("cover_h", title.getCoverHorizontal())
                                .put("count", title.getCount()));
                    }
                } catch (Throwable error) {
                    Log.w("MilaRia", "Alguns títulos antigos não responderam", error);
                }
                for (String id : ids) {
                    JSONObject title = dramas.get(id);
                    // Titles NativeHistory.own accepts take their item JSON from the watch-history
                    // cache instead.
                    if (title == null && NativeHistory.own(id)) {
                        String cached = app.getSharedPreferences(
                                "lumens_watch_history", Context.MODE_PRIVATE)
                                .getString(id, null);
                        if (cached != null) title = new JSONObject(cached);
                    }
                    if (title == null) continue;
                    int episode = 1;
                    JSONArray progress = state.optJSONArray("play_progress");
                    if (progress != null) {
                        for (int i = 0; i < progress.length(); i += 1) {
                            JSONObject row = progress.getJSONObject(i);
                            if (id.equals(row.optString("drama_id"))) {
                                // The last matching play_progress row wins, and values below 1
                                // become 1.
                                episode = Math.max(1, row.optInt("ep_number", 1));
                            }
                        }
                    }
                    int position = 0;
                    JSONArray saved = state.optJSONArray("episode_progress");
                    if (saved != null) {
                        for (int i = 0; i < saved.length(); i += 1) {
                            JSONObject row = saved.getJSONObject(i);
                            // Position comes from the progress row of the episode chosen above,
                            // with negative values raised to 0.
                            if (id.equals(row.optString("drama_id")) &&
                                    row.optInt("play_progress") == episode) {
                                position = Math.max(0, row.optInt("episode_progress"));
                            }
                        }
                    }
                    // Titles NativeHistory.own accepts send their cached episode id; others send
                    // the episode number as text, e.g. "4".
                    save(app, title,
                            NativeHistory.own(id) ? app.getSharedPreferences(
                                    "lumens_watch_history", Context.MODE_PRIVATE)
                                    .getString(id + ":episode", "") : String.valueOf(episode),
                            episode, position, false, account);
                }
                // Queued after the saves above, so on the single worker it fetches history only
                // once they have run.
                refresh(app);
            } catch (Throwable error) {
                Log.w("MilaRia", "Importação será tentada novamente", error);
            }
        });
    }

    /**
     * Looks the item up under the current account; a missing or unreadable entry gives null.
     */
    public static JSONObject metadata(Context context, String id) {
        try {
            String raw = prefs(context).getString("metadata:" + account(context) + ":" +
                    id, null);
            return raw == null ? null : new JSONObject(raw);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Converts an original catalog title to the account poster/watch history contract. */
    public static void original(Context context, Title title, int episode) {
        try {
            if (title == null || NativeHistory.own(title.getId())) return;
            Context app = context.getApplicationContext();
            String account = account(app);
            // Episode numbers below 1 are treated as 1.
            int number = Math.max(1, episode);
            JSONObject item = new JSONObject()
                    .put("id", title.getId()).put("name", title.i())
                    .put("source", title.getSource()).put("desc", title.getDescription())
                    .put("cover_v", title.getCoverVertical()).put("cover_h", title.getCoverHorizontal())
                    .put("count", title.getCount()).put("language", title.getLanguage())
                    .put("original_language", title.getOriginalLanguage());
            queue.execute(() -> {
                try {
                    int position = 0;
                    boolean finished = false;
                    try (Cursor cursor = DramaDatabase.getInstance(app).getReadableDatabase()
                            .query("episode_progress",
                                    new String[]{"episode_progress", "finished"},
                                    "drama_id=? AND play_progress=?",
                                    new String[]{item.getString("id"),
                                            String.valueOf(number)}, null, null, null)) {
                        if (cursor.moveToFirst()) {
                            // The stored offset is capped at 86,400,000 ms, which is 24 hours,
                            // before narrowing to int; with no row, position stays 0 and finished
                            // false.
                            position = (int) Math.min(86_400_000L, cursor.getLong(0));
                            finished = cursor.getInt(1) == 1;
                        }
                    }
                    save(app, item, String.valueOf(number), number, position, finished,
                            account);
                } catch (Throwable error) {
                    Log.w("MilaRia", "Histórico original não sincronizado", error);
                }
            });
        } catch (Throwable error) {
            Log.w("MilaRia", "Histórico indisponível", error);
        }
    }
}
