package app.push3;

import android.text.TextUtils;

import ads.model2.EventAlias;

import org.json.JSONObject;

/** Reads one event alias from remote config: {"alias": name, "once": bool, "multiplyRate": number}. */
public final class EventAliasParser {
    private EventAliasParser() {
    }

    /** Null when the alias has no name. */
    public static EventAlias parse(JSONObject json) {
        String alias = json.optString("alias", null);
        if (TextUtils.isEmpty(alias)) {
            return null;
        }
        return new EventAlias(alias, json.optBoolean("once", false), json.optDouble("multiplyRate", 1.0));
    }
}
