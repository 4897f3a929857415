/*
 * Adapts one JSON title record to the host Title type, reading each property directly from the
 * record. The record is held only through setData, since the constructor just passes it to Title.
 * Absent fields yield optString's empty text or a count of 0.
 */
package com.milaria;

import app.content.model.Gender;
import ed.Title;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class NativeCloudDrama extends Title {
    private JSONObject data;
    public NativeCloudDrama(JSONObject data) { super(data); }
    @Override public void setData(JSONObject data) { this.data = data; }
    @Override public String getDescription() { return data.optString("desc"); }
    @Override public int getCount() { return data.optInt("count"); }
    @Override public String getSource() { return data.optString("source"); }
    @Override public Gender getGender() { return Gender.NO_GENDER; }
    /**
     * Horizontal cover, while getCoverVertical reads cover_v.
     */
    @Override public String getCoverHorizontal() { return data.optString("cover_h"); }
    // Looked up by name through reflection, so the name stays.
    @Override public String i() { return data.optString("name"); }
    /**
     * Returns the live record, not a copy; q returns the same object.
     */
    @Override public Object getRaw() { return data; }
    @Override public String getId() {
        String id = data.optString("id");
        String suffix = "-" + getSource();
        // Strips a trailing dash plus source. For example, id lfabc-cloud with source cloud gives
        // lfabc. With an empty source, only a trailing dash is removed.
        return id.endsWith(suffix) ? id.substring(0, id.length() - suffix.length()) : id;
    }
    @Override public String getLanguage() { return data.optString("language"); }
    /**
     * Always a fresh empty list; tags in the record are not converted.
     */
    @Override public List getTags() { return new ArrayList(); }
    @Override public String getCoverVertical() { return data.optString("cover_v"); }
    @Override public String getOriginalLanguage() { return data.optString("original_language"); }
    // Looked up by name through reflection, so the name stays.
    @Override public JSONObject q() { return data; }
}
