/*
 * Wraps one drama JSON object as a ContentItem and reads every getter's value from it with key
 * fallbacks. Its tags come either from inline "tags" objects or from "tag_ids" resolved against an
 * optional shared tag list, and each one becomes a SelfTag. getGender and toJson rebuild that tag
 * list on each call. toJson writes a normalized object through the getters, so any fallbacks are
 * baked into the output. parseJson swaps the source object and drops the shared tag list.
 */
package drama.self;

import ads.helpers.StringUtils;
import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.Gender;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.drama.DramaConfig;
import ids.IdDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalraVia extends ContentItem {
    public static final AppLogger LOG = new AppLogger("GalraViaData");

    /**
     * Source object every getter reads from; parseJson replaces it and getExtra returns it as is.
     */
    public JSONObject json;
    /**
     * Optional shared list of tag objects, used only to resolve ids from "tag_ids"; parseJson sets
     * it to null.
     */
    public JSONArray tagList;

    public GalraVia(JSONArray tagList, JSONObject json) {
        this.json = json;
        this.tagList = tagList;
    }

    public GalraVia(JSONObject json) {
        this(null, json);
    }

    @Override
    public final int getRank() {
        // Tries "episode_count", then "count"; an object with neither gives 0.
        return json.optInt("episode_count", json.optInt("count", 0));
    }

    @Override
    public final String getSlug() {
        return "self";
    }

    @Override
    public final String getStoredVersion() {
        // Defaults to "en" when the key is absent; getCurrentVersion and toJson both reuse this
        // value.
        return json.optString("original_language", "en");
    }

    @Override
    public final String getCurrentVersion() {
        return getStoredVersion();
    }

    @Override
    public final String getCoverUrl() {
        // "thumbnail_url" wins and "cover_v" is the fallback; getHorizontalKey in turn falls back
        // to this result.
        return json.optString("thumbnail_url", json.optString("cover_v"));
    }

    @Override
    public final String getSource() {
        return IdDecoder.decode(json.optString("id"));
    }

    @Override
    public final String getName() {
        return StringUtils.capitalizeFirst(json.optString("name"));
    }

    @Override
    public final String getSubtitle() {
        // An empty "desc" counts as absent, so "description" is tried next, and "" results if
        // neither has text.
        String s = json.optString("desc", "");
        if (!s.isEmpty())
            return s;
        return json.optString("description", "");
    }

    @Override
    public final boolean hasChanged() {
        // Only the integer 1 counts as dubbed; a missing key gives 0 and so false.
        return json.optInt("is_dubbed", 0) == 1;
    }

    /// JSON解析部分代码
    @Override
    public final List<? extends BlockInfo> getIds() {
        // A new list is built on every call, so getGender and toJson each parse the tags again.
        List<BlockInfo> list = new ArrayList<>();

        // A present "tags" array, even an empty one, wins outright and "tag_ids" is never
        // consulted; non-object entries are skipped.
        JSONArray arr = json.optJSONArray("tags");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i ++) {

                JSONObject tag = arr.optJSONObject(i);
                if (tag != null) {
                    SelfTag selfTag = new SelfTag(tag);
                    list.add(selfTag);
                }
            }
            return list;
        }

        // tags given only by id are looked up in the shared tag list
        arr = json.optJSONArray("tag_ids");
        // Each id is matched by linear search against tagList's "id" strings; unmatched ids are
        // dropped and repeated ids yield repeated tags. Example: tag_ids ["7","9"] with tagList
        // holding only id "9" gives one SelfTag.
        if (arr != null && tagList != null) {
            for (int i = 0 ; i < arr.length(); i++) {
                String s = arr.optString(i);
                JSONObject tag = null;
                for (int j = 0 ; j < tagList.length(); j++) {
                    JSONObject temp = tagList.optJSONObject(j);
                    if (temp != null && s.equals(temp.optString("id"))) {
                        tag = temp;
                        break;
                    }
                }
                if (tag != null) {
                    SelfTag selfTag = new SelfTag(tag);
                    list.add(selfTag);
                }
            }
            return list;
        }

        return list;
    }

    @Override
    public final Gender getGender() {
        // Returns the gender of the first tag that has one, in getIds order, else NO_GENDER.
        for (BlockInfo info : getIds()) {
            if (info.getGender() != Gender.NO_GENDER)
                return info.getGender();
        }
        return Gender.NO_GENDER;
    }

    @Override
    public final String getHorizontalKey() {
        return json.optString("cover_h", getCoverUrl());
    }

    @Override
    public final Object getExtra() {
        return json;
    }

    @Override
    public final void parseJson(JSONObject o) {
        // A null argument leaves the item unchanged; otherwise clearing tagList means later getIds
        // calls see only inline "tags".
        if (o != null) {
            json = o;
            tagList = null;
        }
    }

    @Override
    public final JSONObject toJson() {
        // This local shadows the field, so source values must be read through this.json below.
        JSONObject json = new JSONObject();
        try {
            json.put("id", getId());
            json.put("name", getName());
            json.put("desc", getSubtitle());
            json.put("episode_count", getRank());
            json.put("thumbnail_url", getCoverUrl());
            json.put("cover_h", getHorizontalKey());

            // Values go through the getters, so for example "desc" holds the "description" text
            // when "desc" was empty.
            json.put("is_dubbed", hasChanged() ? 1 : 0);
            json.put("first_online_time", this.json.optLong("first_online_time", 0));

            String temp = DramaConfig.getContentLanguage(AppContextHolder.context);
            if (temp != null) {
                json.put("subtitle_language", temp);
            }

            temp = getStoredVersion();
            if (temp != null) {
                json.put("voice_language", temp);
            }

            temp = getStoredVersion();
            if (temp != null) {
                json.put("original_language", temp);
            }

            temp = this.json.optString("variant_type", "");
            if (!temp.isEmpty()) {
                json.put("variant_type", temp);
            }

            // Tags are written inline, so an item built from "tag_ids" serializes without needing
            // tagList again.
            JSONArray arr = new JSONArray();
            for (BlockInfo info : getIds()) {
                JSONObject obj = new JSONObject();
                obj.put("id", info.getId());
                obj.put("name", info.getName());
                obj.put("gender", info.getGender().value);
                obj.put("scope", info.getScope().value);
                arr.put(obj);
            }
            json.put("tags", arr);

            json.put("source", "self");

        } catch (JSONException e) {
            LOG.error("toJson, " + e, null);
        }
        return json;
    }
}
