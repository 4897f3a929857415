/*
 * Adapts a JSON record of a self-hosted title to the host Title type. The source is fixed, and
 * defaults apply when fields are absent: empty text, a count of 0 and language pt.
 */
package com.milaria;

import app.content.model.Gender;
import ed.Title;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class NativeDrama extends Title {
    private JSONObject data;

    public NativeDrama(JSONObject data) {
        super(data);
    }

    @Override
    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public String getDescription() {
        return data.optString("desc", "");
    }

    @Override
    public int getCount() {
        return data.optInt("count", 0);
    }

    @Override
    public String getSource() {
        // Constant regardless of the record, so getId strips -self instead of a source taken from
        // the data.
        return "self";
    }

    @Override
    public Gender getGender() {
        return Gender.NO_GENDER;
    }

    @Override
    public String getCoverHorizontal() {
        return data.optString("cover_h", "");
    }

    // Looked up by name through reflection, so the name stays.
    @Override
    public String i() {
        return data.optString("name", "");
    }

    @Override
    public Object getRaw() {
        // The live record, shared with q; changes to it show through every getter.
        return data;
    }

    @Override
    public String getId() {
        // Removes -self only at the end. For example, lfX-self gives lfX. NativeCatalog.open
        // accepts both forms.
        return data.optString("id", "").replaceFirst("-self$", "");
    }

    @Override
    public String getLanguage() {
        // pt only when the field is absent; a JSON null still comes back as the text null.
        return data.optString("language", "pt");
    }

    @Override
    public List getTags() {
        // Always a new empty list; tags in the record are ignored.
        return new ArrayList();
    }

    @Override
    public String getCoverVertical() {
        return data.optString("cover_v", "");
    }

    @Override
    public String getOriginalLanguage() {
        return data.optString("original_language", "pt");
    }

    // Looked up by name through reflection, so the name stays.
    @Override
    public JSONObject q() {
        return data;
    }
}
