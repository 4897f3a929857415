/*
 * Persists the topics still awaiting unsubscription as a JSON array string under one key in the
 * push_profile preferences. PushManager writes the list before each unsubscribe request and
 * rewrites it once the request succeeds.
 */
package app.push2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

import prefs.PrefsStore;

public abstract class PendingTopicStore {
    public static final PrefsStore profilePrefs = new PrefsStore("push_profile");

    public static void savePendingUnsubscribeTopics(Context context, ArrayList<String> list) {
        JSONArray array = new JSONArray();
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            array.put(it.next());
        }
        profilePrefs.putString(context, "to_be_unsubscribe_topic_list", array.toString());
    }

    /**
     * A missing value yields an empty list. On a JSON error, the topics read before the error are
     * returned and the stack trace is printed.
     */
    public static ArrayList<String> getPendingUnsubscribeTopics(Context context) {
        ArrayList<String> topics = new ArrayList<>();
        String json = profilePrefs.getString(context, "to_be_unsubscribe_topic_list", null);
        if ((json != null)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    topics.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return topics;
    }
}
