/*
 * Builds the list of category groups shown to the user by merging the groups from a CategorySource
 * with blocks and categories derived from a JSON catalog, and decides which catalog items belong
 * to a selected group. The catalog is cached in two static volatile fields shared across threads.
 * update() is the only writer of the cache and also publishes the items to NativeCatalog.items.
 * load() refreshes the cache from the network only off the main thread and only when it is older
 * than 15 seconds. append() removes duplicates by comparing normalized names and block keys, and
 * matches() and eligible() apply the same rules when filtering items.
 */
package com.milaria;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import ui.TabItem;

import cd.CategorySource;

import ed.Category;
import ed.CategoryGroup;
import ed.SectionBlock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import ld.CatalogQuery;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeGroups {
    /**
     * Holds the last catalog accepted by update, and fetched holds the time it was accepted in
     * wall-clock milliseconds; volatile because load may run on any thread.
     */
    private static volatile JSONObject feed;
    private static volatile long fetched;

    public static String normalized(String value) {
        // NFD splits accented letters into a base letter plus combining marks, which \p{M} then
        // removes; the result is trimmed, lowercased with the root locale and has runs of
        // whitespace collapsed, so "  Ação   Drama " becomes "acao drama" and null becomes "".
        String normalized = Normalizer.normalize(value == null ? "" : value, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .trim()
                .toLowerCase(Locale.ROOT)
                .replaceAll("\\s+", " ");
        return normalized;
    }

    public static void update(JSONObject catalog) {
        // A catalog without an "items" array is ignored, so a malformed response never replaces
        // the cached one.
        if (catalog == null || catalog.optJSONArray("items") == null) return;
        feed = catalog;
        fetched = System.currentTimeMillis();
        NativeCatalog.items = catalog.optJSONArray("items");
    }

    // Refreshes the cached catalog off the main thread, at most every 15 seconds.
    private static JSONObject load() {
        // No network call is made on the main thread; the cached feed is returned as it is and may
        // be null.
        if (Looper.myLooper() == Looper.getMainLooper()) return feed;
        if (feed != null && System.currentTimeMillis() - fetched <= 15000) return feed;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("https://stream.example/api/native/catalog").openConnection();
            connection.setConnectTimeout(2500);
            connection.setReadTimeout(4000);
            // Redirects are not followed, so a 3xx reply is not 200 and leaves the cached feed
            // unchanged.
            connection.setInstanceFollowRedirects(false);
            if (connection.getResponseCode() == 200) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                try (InputStream input = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        // The size is checked before writing, so the buffer never grows past 4
                        // MiB; the exception is caught below and the previous feed is kept.
                        if (output.size() + read > 4 * 1024 * 1024) throw new IOException("Catálogo muito grande");
                        output.write(buffer, 0, read);
                    }
                }
                update(new JSONObject(output.toString("UTF-8")));
            }
        } catch (Exception exception) {
            Log.w("MilaRia", "Não foi possível atualizar as categorias", exception);
        } finally {
            if (connection != null) connection.disconnect();
        }
        // Returns the fresh catalog, the previous one after a failure or non-200 reply, or null if
        // no catalog was ever accepted.
        return feed;
    }

    public static ArrayList<CategoryGroup> groups(CategorySource service) {
        ArrayList<CategoryGroup> groups;
        // If the source fails, an empty list is used so that groups from the catalog can still be
        // shown.
        try { groups = service.fLumensOriginal(); }
        catch (Throwable error) { groups = new ArrayList<>(); Log.e("MilaRia", "Categorias originais indisponíveis", error); }
        // If merging throws, the source's groups are returned without catalog additions.
        try { return append(groups, load(), service.context); }
        catch (Throwable error) { Log.e("MilaRia", "Falha ao integrar categorias", error); return groups; }
    }

    public static ArrayList<CategoryGroup> append(ArrayList<CategoryGroup> original, JSONObject catalog, Context context) {
        // Works on a copy so the caller's list is not changed, and appends new groups after the
        // original ones in their order.
        ArrayList<CategoryGroup> groups = new ArrayList<>(original);
        if (catalog == null) return groups;
        Set<String> names = new HashSet<>();
        Set<String> ids = new HashSet<>();
        // Seeds the duplicate checks with the Category names and titles of the existing groups,
        // plus their keys for blocks.
        for (CategoryGroup group : original) {
            if (group.item.data instanceof Category) names.add(normalized(((Category) group.item.data).getName()));
            ids.add(group.item.key());
            names.add(normalized(group.title(context)));
        }
        JSONArray items = catalog.optJSONArray("items");
        boolean hasDubbed = false;
        boolean hasSubtitled = false;
        Set<String> sections = new HashSet<>();
        // First pass over the items: records which audio modes appear and collects every
        // app_sections value.
        if (items != null) for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;
            hasDubbed |= "dublado".equals(item.optString("audio_mode"));
            hasSubtitled |= "legendado".equals(item.optString("audio_mode"));
            JSONArray values = item.optJSONArray("app_sections");
            if (values == null) continue;
            for (int s = 0; s < values.length(); s++) sections.add(values.optString(s));
        }
        // HOT and NEW are added whenever the items array is non-empty, even if none of its entries
        // is an object.
        if (items != null && items.length() > 0) {
            addBlock(groups, ids, SectionBlock.HOT);
            addBlock(groups, ids, SectionBlock.NEW);
        }
        if (hasDubbed) addBlock(groups, ids, SectionBlock.DUBBED);
        // Only these four section values add blocks; any other section string is ignored here.
        if (sections.contains("male")) addBlock(groups, ids, SectionBlock.MALE);
        if (sections.contains("female")) addBlock(groups, ids, SectionBlock.FEMALE);
        if (sections.contains("comic")) addBlock(groups, ids, SectionBlock.COMIC);
        if (sections.contains("ai")) addBlock(groups, ids, SectionBlock.AI);
        // Adds the titles of the blocks just appended, so a category whose name equals a block
        // title is not added a second time.
        for (CategoryGroup group : groups) names.add(normalized(group.title(context)));
        // names.add returns false when "legendado" is already present, so the subtitled tab is
        // skipped if any group already normalizes to that title.
        if (hasSubtitled && names.add("legendado")) groups.add(new CategoryGroup(new TabItem(new NativeCategory("Legendado", "lfaudio:legendado"), 2, 3), false));
        JSONArray categories = catalog.optJSONArray("categories");
        if (categories != null) for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            // optString yields "" for a missing name, which addCategory skips.
            if (category != null) addCategory(groups, names, category.optString("name"), "lfcat:" + category.optString("id"));
        }
        // Tag categories come after the explicit ones, so an explicit category wins a
        // normalized-name clash; for example, the tag "Ação" gets the id "lfcat:tag:acao".
        if (items != null) for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONArray tags = item == null ? null : item.optJSONArray("app_tags");
            if (tags != null) for (int t = 0; t < tags.length(); t++) {
                String tag = tags.optString(t);
                addCategory(groups, names, tag, "lfcat:tag:" + normalized(tag));
            }
        }
        return groups;
    }

    private static void addBlock(ArrayList<CategoryGroup> groups, Set<String> ids, SectionBlock block) {
        // ids.add is false for a key that is already present, so each block appears at most once.
        if (ids.add(block.key)) groups.add(new CategoryGroup(new TabItem(block, 1, 3), false));
    }

    private static void addCategory(ArrayList<CategoryGroup> groups, Set<String> names, String name, String id) {
        // Blank names are skipped, and names that differ only by accents, case or spacing are
        // added once; categories use tab type 2 and blocks use type 1.
        if (!name.trim().isEmpty() && names.add(normalized(name))) groups.add(new CategoryGroup(new TabItem(new NativeCategory(name, id), 2, 3), false));
    }

    public static boolean eligible(CatalogQuery query) {
        // Only the two tab types created in append are eligible; a missing group or any exception
        // gives false.
        try { if (query.group == null) return false; return query.group.item.type == 1 || query.group.item.type == 2; }
        catch (Throwable error) { return false; }
    }

    public static boolean matches(CatalogQuery query, JSONObject item) {
        try {
            if (!eligible(query)) return false;
            Object data = query.group.item.data;
            String id = query.group.item.key();
            // For blocks, hot, new and local accept every item, dubbed and foreign compare
            // audio_mode, and any other key must appear exactly in app_sections.
            if (query.group.item.type == 1) {
                if (id.equals("hot") || id.equals("new") || id.equals("local")) return true;
                if (id.equals("dubbed")) return item.optString("audio_mode").equals("dublado");
                if (id.equals("foreign")) return item.optString("audio_mode").equals("legendado");
                return contains(item.optJSONArray("app_sections"), id);
            }
            // A type-2 group whose data is not a Category matches nothing.
            if (!(data instanceof Category)) return false;
            String category = ((Category) data).getName();
            // The subtitled tab is matched by audio mode and not by its name.
            if (id.equals("lfaudio:legendado")) return item.optString("audio_mode").equals("legendado");
            String key = normalized(category);
            // Both sides are normalized, so a "Ação" category matches an item whose category is
            // "acao", or one with a tag spelled that way.
            if (key.equals(normalized(item.optString("category")))) return true;
            JSONArray tags = item.optJSONArray("app_tags");
            if (tags != null) for (int i = 0; i < tags.length(); i++) if (key.equals(normalized(tags.optString(i)))) return true;
            return false;
        } catch (Throwable error) { Log.e("MilaRia", "Falha no filtro do catálogo", error); return false; }
    }

    private static boolean contains(JSONArray values, String value) {
        if (values == null) return false;
        // Exact string comparison without normalization; a null array means no match.
        for (int i = 0; i < values.length(); i++) if (value.equals(values.optString(i))) return true;
        return false;
    }

    public static boolean onlyOwn(CatalogQuery query, CategoryGroup group) {
        try {
            // Only groups backed by a NativeCategory are handled; false means the query was left
            // untouched.
            if (group == null || !(group.item.data instanceof NativeCategory)) return false;
            // The query is pointed at this group before it is passed to NativeCatalog.request and
            // then to publish.
            query.group = group;
            NativeCatalog.request(query);
            NativeCatalog.publish(query);
            return true;
        } catch (Throwable error) {
            Log.e("MilaRia", "Falha na categoria própria", error);
            return false;
        }
    }
}
