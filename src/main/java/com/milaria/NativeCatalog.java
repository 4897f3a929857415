/*
 * Merges a separately loaded catalog into the host's catalog queries. The static items, loading
 * and loaded fields hold the loaded catalog. request marks loading and starts a CatalogReload
 * thread, merge prepends matching items as NativeDrama entries, and publish re-applies stored
 * lists to the query's view.
 */
package com.milaria;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import ld.CatalogQuery;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeCatalog {
    /**
     * Volatile so that UI-side reads see an array published from another thread. Callers copy it
     * into a local once, so a swap mid-loop does not affect them.
     */
    public static volatile JSONArray items;
    public static volatile boolean loading;
    public static volatile long loaded;

    public static boolean eligible(CatalogQuery query) {
        return NativeGroups.eligible(query);
    }

    public static boolean open(Context context, String id) {
        // Accepts only lf followed by 32 lowercase hex digits, with an optional -self suffix;
        // uppercase hex is rejected. Returning false leaves the caller to handle the id.
        if (id == null || !id.matches("lf[a-f0-9]{32}(-self)?")) return false;
        Intent intent = new Intent(context, NativePlayer.class);
        intent.putExtra("title_id", id);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static List merge(CatalogQuery query, String originalGroupId, List originalItems, List slides) {
        // Saves the host's group, items and slides on the query so publish can re-apply them
        // later.
        query.lumensGroup = originalGroupId;
        query.lumensOriginal = originalItems;
        query.lumensSlides = slides;
        // Starts a reload when allowed, but this call merges whatever items are already loaded, so
        // an early call may return only the originals.
        request(query);
        JSONArray items = NativeCatalog.items;
        if (eligible(query) && items != null) {
            ArrayList merged = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null && NativeGroups.matches(query, item)) merged.add(new NativeDrama(item));
            }
            // Loaded matches come first; duplicates with the originals are not removed.
            merged.addAll(originalItems);
            return merged;
        }
        return originalItems;
    }

    public static boolean fallback(CatalogQuery query) {
        JSONArray items = NativeCatalog.items;
        if (eligible(query) && items != null && items.length() > 0) {
            publish(query);
            return true;
        }
        return false;
    }

    public static void publish(CatalogQuery query) {
        if (!eligible(query) || query.getView() == null || query.host == null) return;
        String group = query.lumensGroup;
        List original = query.lumensOriginal;
        List banners = query.lumensSlides;
        // Stored lists are re-applied only if the query's group still equals the saved one.
        // Otherwise the current group is applied with empty lists.
        if (group != null && query.source.settings.getGroup().equals(group) && original != null && banners != null) query.apply(group, original, banners);
        else if (eligible(query)) query.apply(query.source.settings.getGroup(), new ArrayList(), new ArrayList());
    }

    public static void request(CatalogQuery query) {
        // Skipped while a reload is running or within 15 s of loaded. loaded starts at 0, so the
        // first eligible call proceeds.
        if (!eligible(query) || loading || System.currentTimeMillis() - loaded <= 15000) return;
        CookieManager.getInstance();
        loading = true;
        new Thread(new CatalogReload(query, 0)).start();
    }
}
