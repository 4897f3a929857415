package app.holder2;

import android.text.TextUtils;

import app.remoteconfig.LocalDefaults;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * A remote config key (slotA the group prefix, slotB the names, slotD the language and region
 * postfixes) or, for the JSON wrappers, the readers of their values (slotA the condition loader,
 * slotB the value parser), or, kind 7, a startup deep link trace (slotA the flow id, slotB the link
 * id, slotC the entry type, slotD the target drama id), or a price load request (slotA the listener
 * told of a failure, slotB the prices by product id once loaded).
 */
public class TaggedHolder extends pricing.PriceLoadRequest implements subtitle.CueDecoder {
    public Object slotA;
    public Object slotB;
    public Object slotC;
    public Object slotD;
    /** The measure state a provider hands out. */
    public Object state;
    /** As a touch holder: whether the pointer stream goes to the view (TouchDispatchState). */
    public Object dispatchState;
    /** As an AdMob banner's click listener: the banner provider whose request id its clicks carry. */
    public Object adProvider;

    /** A bitmap subtitle decoder's slot: its kind, or the format's initialization data. */
    public TaggedHolder(Object slotA) {
        super(slotA);
        this.slotA = slotA;
    }

    public TaggedHolder(String prefix, String[] names) {
        super(prefix);
        this.slotA = prefix;
        this.slotB = names;
    }

    public TaggedHolder(Object slotA, Object slotB) {
        super(slotA);
        this.slotA = slotA;
        this.slotB = slotB;
    }

    public TaggedHolder(int kind, Object slotA, Object slotB, Object slotC, Object slotD) {
        super(slotA);
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.slotD = slotD;
    }

    @Override
    public void onPricesLoaded(java.util.HashMap prices) {
        slotB = prices;
    }

    /** As a condition key: the group prefix, its label, the postfixes and the names. */
    public Object getKey() {
        return slotA;
    }

    public void setKey(Object key) {
        slotA = key;
    }

    public Object getLabel() {
        return slotC;
    }

    public void setLabel(Object label) {
        slotC = label;
    }

    public Object getParents() {
        return slotD;
    }

    public void setParents(Object parents) {
        slotD = parents;
    }

    public Object getChildren() {
        return slotB;
    }

    public void setChildren(Object children) {
        slotB = children;
    }

    /** The config names this key stands for, each with its group prefix. */
    public String[] keys() {
        if (!(slotB instanceof String[])) {
            // A kind-4 key (update check, interstitial progress mode) holds the whole name in slotA.
            return new String[]{(String) slotA};
        }
        String[] names = (String[]) slotB;
        String[] keys = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            keys[i] = TextUtils.isEmpty((String) slotA) ? names[i] : slotA + "_" + names[i];
        }
        return keys;
    }

    /** Language and region postfixes to try first, most specific first; null for none. */
    public String[] postfixes() {
        return (String[]) slotD;
    }

    public String optString(JSONObject json, String key, String defaultValue) {
        Object value = lookupConfig(key, json);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        return ((LocalDefaults) slotB).getStringWithPlaceholders(value.toString(), defaultValue);
    }

    public int getInt(JSONObject json, String key, int defaultValue) {
        String value = optString(json, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public Object lookupConfig(String key, JSONObject json) {
        return json.opt(key);
    }

    @Override
    public String toString() {
        return slotB instanceof String[]
                ? slotA + ":" + Arrays.toString((String[]) slotB) + (slotD == null ? "" : Arrays.toString((String[]) slotD))
                : super.toString();
    }
}
