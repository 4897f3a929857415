/*
 * Stores the set of paid drama ids as a JSON array string under "paid_drama_ids" in the
 * "framework_config" preferences, and reads "last_selected_tab_tag" from the same file. Adding an
 * id reads the whole set through getPaidDramaIds, adds the id and writes the whole array back.
 */
package app.drama2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core3.AppLogger;
import app.push3.ConfigHelper;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class PaidDramaStore extends ConfigHelper {
    public static final AppLogger LOG = new AppLogger("ConfigHost");

    public static void addPaidDramaId(Context context, String dramaId) {
        if (TextUtils.isEmpty(dramaId)) {
            LOG.debug("PaidDramaDeeplink add paid drama id skipped, reason=empty_drama_id");
            return;
        }

        HashSet dramaIds = getPaidDramaIds(context);
        // Computed before add, so it is true exactly when add fails below, and the write path
        // always logs false.
        boolean exists = dramaIds.contains(dramaId);
        // A duplicate id is logged and nothing is written.
        if (!dramaIds.add(dramaId)) {
            LOG.debug("PaidDramaDeeplink add paid drama id, dramaId=" + dramaId + ", alreadyExists=" + exists + ", paidDramaIds=" + dramaIds);
            return;
        }

        // The array order follows HashSet iteration rather than insertion, so adding "b" to {"a"}
        // may store ["b","a"].
        JSONArray json = new JSONArray();
        Iterator iterator = dramaIds.iterator();
        while (iterator.hasNext()) {
            json.put((String) iterator.next());
        }

        String raw = json.toString();
        SharedPreferences sharedPreferences = context.getSharedPreferences("framework_config", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putString("paid_drama_ids", raw);
            // apply() writes to disk asynchronously, while the next read in this process already
            // sees the new value.
            editor.apply();
        }

        LOG.debug("PaidDramaDeeplink add paid drama id, dramaId=" + dramaId + ", alreadyExists=" + exists + ", paidDramaIds=" + dramaIds);
    }

    public static String getLastSelectedTabTag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("framework_config", 0);
        if (sharedPreferences != null) {
            // Returns null when no tag is stored or the preferences are unavailable.
            return sharedPreferences.getString("last_selected_tab_tag", null);
        }
        return null;
    }

    public static HashSet getPaidDramaIds(Context context) {
        HashSet dramaIds = new HashSet();
        SharedPreferences sharedPreferences = context.getSharedPreferences("framework_config", 0);
        String raw = sharedPreferences == null ? "" : sharedPreferences.getString("paid_drama_ids", "");
        if (!TextUtils.isEmpty(raw)) {
            // Empty entries are dropped. If the stored text is not a JSON array, the constructor
            // throws, the catch branch runs and an empty set is returned.
            try {
                JSONArray json = new JSONArray(raw);

                for (int i = 0; i < json.length(); ++i) {
                    String dramaId = json.optString(i);
                    if (!TextUtils.isEmpty(dramaId)) {
                        dramaIds.add(dramaId);
                    }
                }
            } catch (JSONException e) {
                net.pubnative.lite.sdk.a_2.q("PaidDramaDeeplink read paid drama ids failed, raw=", raw, LOG);
            }
        }

        return dramaIds;
    }

}
