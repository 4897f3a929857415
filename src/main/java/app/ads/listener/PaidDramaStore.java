/*
 * Keeps a persistent set of paid drama ids in preferences, stored as one JSON array string under
 * "paid_drama_ids". Adding an id reads the whole set, inserts the id and rewrites the full array.
 * Reading parses the string back, drops blank entries, and returns an empty set when the string is
 * empty or cannot be parsed.
 */
package app.ads.listener;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import app.prefs.PrefsHost;
import app.core3.AppLogger;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class PaidDramaStore extends PrefsHost {

    public static final AppLogger logger = new AppLogger("ConfigHost");

    /**
     * Null or empty ids are skipped and storage is not touched. A duplicate id leaves the stored
     * string unchanged and is only logged.
     */
    public static void addPaidDramaId(ContextWrapper contextWrapper, String dramaId) {
        if (TextUtils.isEmpty(dramaId)) {
            logger.debug("PaidDramaDeeplink add paid drama id skipped, reason=empty_drama_id");
            return;
        }
        HashSet paidDramaIds = getPaidDramaIds(contextWrapper);
        // This is checked before add, so the log can report whether the id was already present. A
        // false return from add means a duplicate, so nothing is rewritten.
        boolean exists = paidDramaIds.contains(dramaId);
        if (!paidDramaIds.add(dramaId)) {
            AppLogger logger = PaidDramaStore.logger;
            logger.debug("PaidDramaDeeplink add paid drama id, dramaId=" + dramaId + ", alreadyExists=" + exists + ", paidDramaIds=" + paidDramaIds);
            return;
        }
        // Persist the whole set as a JSON array of ids.
        JSONArray array = new JSONArray();
        for (String id : (HashSet<String>) paidDramaIds) {
            array.put(id);
        }
        String jsonString = array.toString();
        PrefsHost.store.putString(contextWrapper, "paid_drama_ids", jsonString);
        AppLogger logger2 = PaidDramaStore.logger;
        logger2.debug("PaidDramaDeeplink add paid drama id, dramaId=" + dramaId + ", alreadyExists=" + exists + ", paidDramaIds=" + paidDramaIds);
    }

    /**
     * Every call returns a new mutable set, so callers can change it freely; storage changes only
     * when addPaidDramaId writes it back.
     */
    public static HashSet getPaidDramaIds(Context context) {
        HashSet set = new HashSet();
        String str = PrefsHost.store.getString(context, "paid_drama_ids", "");
        if (TextUtils.isEmpty(str)) {
            return set;
        }
        try {
            JSONArray arr = new JSONArray(str);
            for (int i = 0; i < arr.length(); i++) {
                String dramaId = arr.optString(i);
                // Blank entries are skipped, so the returned set never holds an empty id.
                if (!TextUtils.isEmpty(dramaId)) {
                    set.add(dramaId);
                }
            }
            return set;
        } catch (JSONException e) {
            net.pubnative.lite.sdk.a.n("PaidDramaDeeplink read paid drama ids failed, raw=", str, logger);
            return set;
        }
    }

}
