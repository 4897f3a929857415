/*
 * Adapts a JSON object describing a drama to the DramaInfo2 accessors, reading each key with
 * defaults or fallback keys at call time rather than copying values. Tags come either from
 * embedded objects or from ids looked up in tagDefinitions. The actual episode count is reported
 * only while cacheValid holds, and updateData recomputes that flag by comparing the stored
 * language and version against the new JSON. toJson rebuilds a flat JSON from the same getters,
 * tagged with source "self".
 */
package app.drama.selfhosted;

import app.ranking.LanguageResolver;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import drama.DramaInfo2;
import drama.DramaTag;
import drama.Gender;

import names.NameNormalizer;

import ids.IdNormalizer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalraVia extends DramaInfo2 {

    /**
     * Shared logger; GalraViaEpisode also reads it through GalraVia.log.
     */
    public static final AppLogger log = new AppLogger("GalraViaData");
    /**
     * Every getter reads this object live, so replacing it through updateData changes all later
     * results at once.
     */
    public JSONObject data;
    public JSONArray tagDefinitions;
    /**
     * The language and version that the actual episode count belongs to; isCacheValidFor matches
     * them against incoming JSON, and toJson writes them back out.
     */
    public final int actualEpisodeVersion;
    public final String actualEpisodeLanguage;

    /**
     * Starts true, so data given to a constructor is trusted without a check; only updateData can
     * turn it false.
     */
    public boolean cacheValid = true;

    public GalraVia(JSONObject data) {
        // With a null language, isCacheValidFor always returns false, so any later updateData
        // invalidates the count, and toJson never writes the actual-count fields.
        this(data, null, null, 0);
    }

    public GalraVia(JSONObject data, JSONArray tagDefinitions, String actualEpisodeLanguage, int actualEpisodeVersion) {
        this.data = data;
        this.tagDefinitions = tagDefinitions;
        this.actualEpisodeLanguage = actualEpisodeLanguage;
        this.actualEpisodeVersion = actualEpisodeVersion;
    }

    @Override
    public final void updateData(JSONObject jSONObject) {
        // A null update is ignored, keeping the old data, definitions and validity.
        if (jSONObject != null) {
            this.data = jSONObject;
            // Definitions belong to the old data, so id-only tags resolve to nothing until a new
            // table is assigned.
            this.tagDefinitions = null;
            this.cacheValid = isCacheValidFor(jSONObject);
        }
    }

    @Override
    public final int getActualEpisodeCount() {
        if (this.cacheValid) {
            // Any negative stored value collapses to -1, the "unknown" marker; for example, -5
            // becomes -1 and 12 stays 12.
            return Math.max(-1, this.data.optInt("actual_episode_count", -1));
        }
        return -1;
    }

    @Override
    public final String getDescription() {
        // "desc" wins when present and non-empty; otherwise "description", then "".
        String desc = this.data.optString("desc", "");
        if (!desc.isEmpty()) {
            return desc;
        }
        return this.data.optString("description", "");
    }

    @Override
    public final int getEpisodeCount() {
        // Falls back from "episode_count" to "count", then to 0.
        return this.data.optInt("episode_count", this.data.optInt("count", 0));
    }

    @Override
    public final String getSource() {
        return "self";
    }

    @Override
    public final Gender getPrimaryGender() {
        // The first tag in getTags order with a gender decides; with no tags the result is
        // NO_GENDER.
        for (Object item : getTags()) {
            DramaTag tag = (DramaTag) item;
            if (tag.getGender() != Gender.NO_GENDER) {
                return tag.getGender();
            }
        }
        return Gender.NO_GENDER;
    }

    @Override
    public final String getCoverHorizontalUrl() {
        // Uses the vertical cover URL when "cover_h" is absent.
        return this.data.optString("cover_h", getCoverVerticalUrl());
    }

    @Override
    public final String getName() {
        return NameNormalizer.normalize(this.data.optString("name"));
    }

    @Override
    public final Object getRawData() {
        return this.data;
    }

    @Override
    public final String getId() {
        return IdNormalizer.normalize(this.data.optString("id"));
    }

    @Override
    public final String getOriginalLanguage() {
        return this.data.optString("original_language", "en");
    }

    // Tags are either embedded objects or ids resolved against the tag definitions
    @Override
    public final List getTags() {
        ArrayList arrayList = new ArrayList();
        // If a "tags" array exists, even an empty one, "tag_ids" is never consulted; non-object
        // entries are skipped.
        JSONArray tagsArray = this.data.optJSONArray("tags");
        if (tagsArray != null) {
            for (int i = 0; i < tagsArray.length(); i++) {
                JSONObject tagObject = tagsArray.optJSONObject(i);
                if (tagObject != null) {
                    arrayList.add(new GalraViaTag(tagObject));
                }
            }
        } else {
            JSONArray tagIdsArray = this.data.optJSONArray("tag_ids");
            // Without tagDefinitions the result is empty. Each id is searched linearly, the first
            // matching definition wins, unknown ids are dropped, and repeated ids yield repeated
            // tags.
            if (tagIdsArray != null && this.tagDefinitions != null) {
                for (int i = 0; i < tagIdsArray.length(); i++) {
                    String tagId = tagIdsArray.optString(i);
                    JSONObject foundTag = null;
                    for (int j = 0; j < this.tagDefinitions.length(); j++) {
                        JSONObject tagDef = this.tagDefinitions.optJSONObject(j);
                        if (tagDef != null && tagId.equals(tagDef.optString("id"))) {
                            foundTag = tagDef;
                            break;
                        }
                    }
                    if (foundTag != null) {
                        arrayList.add(new GalraViaTag(foundTag));
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final String getCoverVerticalUrl() {
        // Tries "thumbnail_url", then "cover_v", and ends with org.json's empty-string default.
        return this.data.optString("thumbnail_url", this.data.optString("cover_v"));
    }

    @Override
    public final String getVoiceLanguage() {
        return getOriginalLanguage();
    }

    @Override
    public final boolean isDubbed() {
        // Only the integer 1 counts as dubbed; missing or any other value is false.
        return this.data.optInt("is_dubbed", 0) == 1;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The id written comes from getUniqueId, not getId.
            json.put("id", getUniqueId());
            json.put("name", getName());
            json.put("desc", getDescription());
            json.put("episode_count", getEpisodeCount());
            int actualCount = getActualEpisodeCount();
            String language = this.actualEpisodeLanguage;

            // An invalid cache gives -1 and a null language gives no label, so either case omits
            // all three fields. When written, they carry this object's language and version, so a
            // GalraVia with the same pair accepts this JSON through isCacheValidFor.
            if (actualCount >= 0 && language != null) {
                json.put("actual_episode_count", getActualEpisodeCount());
                json.put("actual_episode_count_language", language);
                json.put("actual_episode_count_version", this.actualEpisodeVersion);
            }

            json.put("thumbnail_url", getCoverVerticalUrl());
            json.put("cover_h", getCoverHorizontalUrl());
            json.put("is_dubbed", isDubbed() ? 1 : 0);
            json.put("first_online_time", this.data.optLong("first_online_time", 0L));

            // The subtitle language prefers the actual-count language and otherwise resolves from
            // the app context; it is omitted if both are null.
            String effectiveLanguage = (language != null) ? language : LanguageResolver.resolve(AppContextHolder.context);
            if (effectiveLanguage != null) {
                json.put("subtitle_language", effectiveLanguage);
            }

            String voiceLang = getOriginalLanguage();
            if (voiceLang != null) {
                json.put("voice_language", voiceLang);
            }

            String origLang = getOriginalLanguage();
            if (origLang != null) {
                json.put("original_language", origLang);
            }

            String variantType = this.data.optString("variant_type", "");
            if (!variantType.isEmpty()) {
                json.put("variant_type", variantType);
            }

            JSONArray tagsArray = new JSONArray();
            for (Object item : getTags()) {
                DramaTag tag = (DramaTag) item;
                JSONObject tagObj = new JSONObject();
                tagObj.put("id", tag.getId());
                tagObj.put("name", tag.getName());
                // Gender and scope are stored as their value fields.
                tagObj.put("gender", tag.getGender().value);
                tagObj.put("scope", tag.getScope().value);
                tagsArray.put(tagObj);
            }
            json.put("tags", tagsArray);
            json.put("source", "self");
        } catch (JSONException e) {
            log.warn("toJson, " + e, null);
        }
        return json;
    }

    public final boolean isCacheValidFor(JSONObject jSONObject) {
        // Example: language "en" and version 3 match JSON holding "en" and 3, but not "en" and 2.
        // A missing version reads as -1, and a null stored language always fails.
        String str = this.actualEpisodeLanguage;
        return str != null && str.equals(jSONObject.optString("actual_episode_count_language")) && this.actualEpisodeVersion == jSONObject.optInt("actual_episode_count_version", -1);
    }
}
