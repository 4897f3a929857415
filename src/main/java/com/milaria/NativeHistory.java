/*
 * Saves and restores playback progress for titles whose ids match own(), and turns history id
 * lists into Title objects. restore() fills a NativePlayer's record, episode index and position
 * from a state object, preferring its resume data and otherwise falling back to SharedPreferences.
 * checkpoint() and begin() capture the values on the calling thread and queue the writes on one
 * background thread. Those writes go to NativeSync, SharedPreferences and three database tables,
 * the tables inside a single transaction. resolve() keeps the input order and looks up each title
 * from the stored JSON, the source, or NativeSync metadata.
 */
package com.milaria;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cd.CatalogRepository;

import app.drama.db.DramaDatabase;

import ed.Title;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeHistory {
    /**
     * A single thread runs saves one at a time in the order queued, so a later checkpoint
     * overwrites an earlier one.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Accepts "lf" followed by exactly 32 lowercase hex digits, optionally ending in "-self"; null
     * or uppercase hex fails.
     */
    public static boolean own(String id) { return id != null && id.matches("lf[a-f0-9]{32}(-self)?"); }
    private static SharedPreferences prefs(Context context) { return context.getSharedPreferences("lumens_watch_history", Context.MODE_PRIVATE); }
    public static void restore(NativePlayer p, JSONObject state) {
        try {
            JSONObject item = state.optJSONObject("item"); if (item == null) return;
            p.accountId = state.optString("account_id", "");
            if (!p.accountId.equals(NativeSync.account(p))) NativeSync.refresh(p);
            // The record is replaced on every call, but the episode and position are restored only
            // when the player had no record yet, so later state updates do not move playback.
            boolean empty = p.record == null; p.record = item; if (!empty) return;
            JSONObject progress = state.optJSONObject("resume");
            if (progress != null) {
                // episode_number is 1-based: 3 becomes index 2, and a missing value defaults to 1,
                // which becomes 0.
                p.current = Math.max(0, progress.optInt("episode_number", 1) - 1);
                JSONArray episodes = state.optJSONArray("episodes");
                if (episodes != null) {
                    // The index is clamped to the last episode, then a matching episode_id
                    // overrides the number.
                    p.current = Math.min(p.current, Math.max(0, episodes.length() - 1));
                    for (int i = 0; i < episodes.length(); i++) if (progress.optString("episode_id").equals(episodes.optJSONObject(i).optString("id"))) { p.current = i; break; }
                }
                // A finished episode restarts from 0.
                p.position = progress.optInt("finished") == 1 ? 0 : progress.optInt("position_ms");
                return;
            }
            // Without resume data, the locally stored episode id is used; if no episode matches
            // it, playback starts at the first episode from 0.
            String id = item.optString("id"); String stored = prefs(p).getString(id + ":episode", "");
            JSONArray episodes = state.optJSONArray("episodes"); if (episodes == null) return;
            for (int i = 0; i < episodes.length(); i++) {
                JSONObject episode = episodes.optJSONObject(i);
                if (episode != null && stored.equals(episode.optString("id"))) {
                    p.current = i; p.position = prefs(p).getInt(id + ":position", 0); return;
                }
            }
            p.current = 0; p.position = 0;
        } catch (Throwable error) { Log.e("MilaRia", "Falha ao restaurar progresso", error); }
    }
    /**
     * -1 means the position is read from the video.
     */
    public static void checkpoint(NativePlayer p, boolean completed) { checkpointAt(p, completed, -1); }
    /**
     * begin passes the current position as known, which also skips the near-end finished check.
     */
    public static void begin(NativePlayer p) { checkpointAt(p, false, Math.max(0, p.position)); }
    private static void checkpointAt(NativePlayer p, boolean completed, int knownPosition) {
        try {
        // Nothing is saved until the player is prepared and has a record, an episode list and a
        // video.
        if (p.record == null || p.episodes == null || p.video == null || !p.prepared) return;
        JSONObject episode = p.episodes.optJSONObject(p.current); if (episode == null) return;
        // All values are captured now into locals because the player may change before the queued
        // task runs.
        Context context = p.getApplicationContext(); String item = p.record.toString(); String id = p.record.optString("id"); String episodeId = episode.optString("id");
        if (!own(id)) return;
        String owner = p.accountId; int index = p.current; int number = index + 1;
        // With a live reading, being within 500 ms of the end counts as finished: for a duration
        // of 60000, a position of 59600 qualifies.
        boolean finished = completed || (knownPosition < 0 && p.video.getDuration() > 0 && p.video.getCurrentPosition() >= p.video.getDuration() - 500);
        // A finished episode is saved at 0 so it starts over when restored.
        int position = finished ? 0 : knownPosition >= 0 ? knownPosition : Math.max(0, p.video.getCurrentPosition());
        long now = System.currentTimeMillis();
        writer.execute(new Runnable() { @Override public void run() {
            try {
                // The save is dropped if the signed-in account changed after capture; an empty
                // owner always saves.
                if (owner != null && !owner.isEmpty() && !owner.equals(NativeSync.account(context))) return;
                NativeSync.save(context, new JSONObject(item), episodeId, number, position, finished, owner);
                // These are the keys that restore and resolve read back.
                prefs(context).edit().putString(id, item).putString(id + ":episode", episodeId).putInt(id + ":position", position).putInt(id + ":index", index).apply();
                // The three tables are updated together; if the transaction is not marked
                // successful, endTransaction in the finally block rolls it back.
                SQLiteDatabase db = DramaDatabase.getInstance(context).getWritableDatabase(); db.beginTransaction();
            try {
                    ContentValues drama = new ContentValues(); drama.put("drama_id", id); drama.put("add_time", now); drama.put("has_pushed", 1); drama.put("deleted", 0);
                    upsert(db, "drama_history", drama, "drama_id = ?", new String[] { id });
                    ContentValues play = new ContentValues(); play.put("drama_id", id); play.put("ep_number", number);
                    upsert(db, "play_progress", play, "drama_id = ?", new String[] { id });
                    ContentValues episodeValues = new ContentValues(); episodeValues.put("drama_id", id); episodeValues.put("play_progress", number); episodeValues.put("episode_progress", position); episodeValues.put("finished", finished ? 1 : 0);
                    // episode_progress keeps one row per drama and episode number, while the other
                    // two tables keep one row per drama.
                    upsert(db, "episode_progress", episodeValues, "drama_id = ? AND play_progress = ?", new String[] { id, String.valueOf(number) });
                    db.setTransactionSuccessful();
                } finally { db.endTransaction(); }
            } catch (Throwable error) { Log.e("MilaRia", "Falha ao salvar histórico", error); }
        } });
        } catch (Throwable error) { Log.e("MilaRia", "Falha ao capturar progresso", error); }
    }
    private static void upsert(SQLiteDatabase db, String table, ContentValues values, String clause, String[] args) {
        // Update first and insert only when no row matched; insertOrThrow failures reach the
        // task's catch.
        if (db.update(table, values, clause, args) == 0) db.insertOrThrow(table, null, values);
    }
    public static ArrayList<Title> resolve(CatalogRepository source, List<String> ids) throws Throwable {
        // Only ids that fail own() go to the source, and the call is skipped when there are none.
        ArrayList<String> original = new ArrayList<>(); for (String id : ids) if (!own(id)) original.add(id); ArrayList<Title> loaded;
        try { loaded = original.isEmpty() ? new ArrayList<Title>() : source.jLumensOriginal(original); } catch (Throwable error) { loaded = new ArrayList<>(); Log.e("MilaRia", "Histórico original indisponível", error); }
        Map<String, Title> map = new HashMap<>(); for (Title title : loaded) map.put(title.getId(), title);
        ArrayList<Title> result = new ArrayList<>();
        // The result follows the order of ids: ids found nowhere are dropped, and repeated ids
        // appear repeatedly.
        for (String id : ids) {
            if (!own(id)) {
                if (map.containsKey(id)) result.add(map.get(id));
                else { JSONObject metadata = NativeSync.metadata(source.context, id); if (metadata != null) result.add(new NativeCloudDrama(metadata)); }
                continue;
            }
            // For these ids the record saved by checkpoint is read back; a missing or unparsable
            // entry is skipped.
            try { String text = prefs(source.context).getString(id, null); if (text != null) result.add(new NativeDrama(new JSONObject(text))); }
            catch (Throwable error) { Log.e("MilaRia", "Metadados de histórico inválidos", error); }
        }
        return result;
    }
}
