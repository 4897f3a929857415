/*
 * Wraps one Jowo drama as a ContentItem. parseJson fills the info field from a JSON object, the
 * overridden getters read that DramaInfo to answer generic content queries, and toJson writes it
 * back out. Tag ids are turned into gender and scope through TagMappings, and each tag is exposed
 * as a TagItem. Every getter dereferences info, so info must be set, by a successful parseJson or
 * by direct assignment, before any getter is called.
 */
package jowo;

import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.Gender;
import app.core3.AppLogger;
import app.util.LocaleUtils;
import ads.helpers.StringUtils;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.TagInfo;
import common.ArrayHelper;
import ids.IdDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drama entry backed by a Jowo {@link DramaInfo}, read from and written to JSON.
 */
public class DramaDataSource extends ContentItem {
    public static final AppLogger LOG = new AppLogger("JowoDramaData");

    /**
     * Stays null until parseJson succeeds; a parse that throws leaves any earlier value in place.
     */
    public DramaInfo info;

    public DramaDataSource (JSONObject json) {
        super(json);
    }

    public DramaDataSource () {}

    /**
     * All keys are read before anything is assigned, so a missing or mistyped key throws
     * JSONException and no partial DramaInfo is stored; only that exception is caught and logged.
     * An original_id or tag id that does not parse as an int throws NumberFormatException, which
     * is not caught here.
     */
    @Override
    public final void parseJson (JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            String id = json.getString("original_id");
            int isDubbed = json.getInt("is_dubbed");
            String name = json.getString("name");
            String description = json.getString("desc");
            int count = json.getInt("count");
            String cover = json.getString("cover_v");
            String coverHor = json.getString("cover_h");
            String language = json.getString("language");
            JSONArray tags = json.getJSONArray("tags");
            ArrayList<TagInfo> tagInfos = new ArrayList<>();
            for (int i = 0; i < tags.length(); i += 1) {
                JSONObject tag = tags.getJSONObject(i);
                if (tag == null) {
                    LOG.error("fillDataWithJson, tag is null", null);
                    continue;
                }
                String tagName = tag.getString("name");
                String tagId = tag.getString("id");
                // The tag id arrives as a string and goes through IdDecoder before parsing, which
                // makes it comparable with the int tag ids in DramaCategory.
                TagInfo tagInfo = new TagInfo(Integer.parseInt(IdDecoder.decode(tagId)), "", tagName, 0);
                tagInfos.add(tagInfo);
            }
            DramaInfo info = new DramaInfo();
            info.setVid(Integer.parseInt(id));
            info.setName(name);
            info.setDescription(description);
            info.setLanguage(language);
            info.setDramaCount(count);
            info.setCover(cover);
            info.setCoverHor(coverHor);
            info.setIsDubbing(isDubbed);
            info.setDramaNum(0);
            info.setTagInfos(tagInfos);
            this.info = info;
        } catch (JSONException e) {
            LOG.error("fillDataWithJson, " + e, null);
        }
    }

    @Override
    public final String getSubtitle() {
        return info.getDescription();
    }

    @Override
    public final int getRank() {
        return info.getDramaCount();
    }

    @Override
    public final String getSlug() {
        return "jowo";
    }

    /**
     * Tag order decides. Example: tags 51 then 15 give NO_GENDER for 51 (CITY_LIFE) and FEMALE for
     * 15 (CHICK_FLICK), so the result is FEMALE. Ids missing from the map count as NO_GENDER, so a
     * drama whose tags all map that way reports NO_GENDER.
     */
    @Override
    public final Gender getGender () {
        Gender result = Gender.NO_GENDER;
        if (info.getTagInfos() != null) {
            // The first tag that carries a gender decides
            for (TagInfo tagInfo : info.getTagInfos()) {
                Gender tmp = (Gender) TagMappings.GENDER_BY_TAG.get(tagInfo.getTagId());
                if (tmp == null) {
                    tmp = Gender.NO_GENDER;
                }
                if (tmp != Gender.NO_GENDER) {
                    result = tmp;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public final String getHorizontalKey() {
        return info.getCoverHor();
    }

    @Override
    public final String getName() {
        return StringUtils.capitalizeFirst(info.getName());
    }

    @Override
    public final Object getExtra () {
        return this.info;
    }

    @Override
    public final String getSource () {
        return String.valueOf(info.getVid());
    }

    /**
     * Gives "en" when LocaleUtils.containsString finds the vid string among
     * ArrayHelper.getEnglishIds(), and "zh" when it does not, when that list is null, or when the
     * vid string is empty.
     */
    @Override
    public final String getStoredVersion () {
        boolean toggle = false;
        String original = getSource();
        if (original != null && !original.isEmpty()) {
            String[] languages = ArrayHelper.getEnglishIds();
            toggle = languages == null ? false : LocaleUtils.containsString(original, languages);
        }
        // Listed ids are reported as English, all others as Chinese
        return toggle ? "en" : "zh";
    }

    /**
     * Keeps the DramaInfo tag order and builds a new list on each call, which is empty when the
     * drama has no tag list.
     */
    @Override
    public final List<BlockInfo> getIds () {
        if (info.getTagInfos() == null) {
            return new ArrayList<>();
        }

        return info.getTagInfos().stream()
                .map(TagItem::new)
                .collect(Collectors.toList());
    }

    @Override
    public final String getCoverUrl () {
        return info.getCover();
    }

    /**
     * Dubbed dramas report the language from their JSON; all others fall back to the
     * English-or-Chinese choice of getStoredVersion.
     */
    @Override
    public final String getCurrentVersion() {
        return hasChanged() ? info.getLanguage() : getStoredVersion();
    }

    /**
     * Only an is_dubbed value of exactly 1 counts; 0 or any other value gives false.
     */
    @Override
    public final boolean hasChanged () {
        return info.getIsDubbing() == 1;
    }

    /**
     * Writes the keys parseJson reads, plus id, source and a gender per tag, which parseJson
     * ignores on reading. Tag entries come from getIds, so their name, id and gender are the
     * TagItem views rather than the raw TagInfo fields.
     */
    @Override
    public final JSONObject toJson() {
        JSONObject output = new JSONObject();
        try {
            output.put("id", getId());
            output.put("original_id", info.getVid());

            JSONArray tagArray = new JSONArray();

            for (BlockInfo eachInfo : getIds()) {
                JSONObject tagObject = new JSONObject();
                tagObject.put("name", eachInfo.getName());
                tagObject.put("id", eachInfo.getId());
                tagObject.put("gender", eachInfo.getGender().name());
                tagArray.put(tagObject);
            }

            output.put("tags", tagArray);
            output.put("is_dubbed", info.getIsDubbing());
            output.put("name", info.getName());
            output.put("language", info.getLanguage());
            output.put("desc", info.getDescription());
            output.put("count", info.getDramaCount());
            output.put("cover_v", info.getCover());
            output.put("cover_h", info.getCoverHor());
            output.put("source", "jowo");
        } catch (JSONException io) {
            LOG.error("toJson, " + io, null);
        }

        return output;
    }
}
