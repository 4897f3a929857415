package com.milaria;

import android.content.Context;
import android.util.Log;

import java.util.List;

import catalog.CatalogQuery;

/**
 * Each wrapper logs any Throwable from NativeCatalog and returns a fallback value instead of
 * throwing.
 */
public final class NativeSafe {
    public static void report(Throwable error) {
        Log.e("MilaRia", "MilaRia", error);
    }

    public static boolean fallback(CatalogQuery query) {
        try {
            return NativeCatalog.fallback(query);
        } catch (Throwable error) {
            report(error);
            return false;
        }
    }

    public static List merge(CatalogQuery query, String id, List first, List last) {
        try {
            return NativeCatalog.merge(query, id, first, last);
        } catch (Throwable error) {
            report(error);
            // On failure the first list is returned unmerged.
            return first;
        }
    }

    public static boolean open(Context context, String id) {
        try {
            return NativeCatalog.open(context, id);
        } catch (Throwable error) {
            report(error);
            // On failure, the id counts as opened only if it matches "lf" plus 32 hex digits, with
            // an optional "-self".
            return id != null && id.matches("lf[a-f0-9]{32}(-self)?");
        }
    }

    public static void request(CatalogQuery query) {
        try {
            NativeCatalog.request(query);
        } catch (Throwable error) {
            report(error);
        }
    }
}
