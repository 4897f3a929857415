/*
 * A plain mutable holder with a no-argument constructor and a getter and setter for each field.
 * Nothing is checked or defaulted, so unset strings and the tag list stay null and unset ints stay
 * 0 until a setter runs.
 */
package j.drama.play.jowosdk.entity.response;

import java.util.ArrayList;

/**
 * One drama of the JOWO catalogue as the SDK's list replies carry it.
 */
public class DramaInfo {
    /**
     * Episodes carries a vid and dramaNum of its own beside a whole DramaInfo; neither class
     * checks that the two copies agree.
     */
    private int vid;
    private String language;
    private String name;
    private String description;
    private String cover;
    private String coverHor;
    private int dramaCount;
    /**
     * Kept as an int rather than a boolean; this class gives its values no meaning.
     */
    private int isDubbing;
    private int dramaNum;
    /**
     * Null until setTagInfos runs; getTagInfos hands back this same list, so changes a caller
     * makes to it show in this drama too.
     */
    private ArrayList<TagInfo> tagInfos;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverHor() {
        return coverHor;
    }

    public void setCoverHor(String coverHor) {
        this.coverHor = coverHor;
    }

    public int getDramaCount() {
        return dramaCount;
    }

    public void setDramaCount(int dramaCount) {
        this.dramaCount = dramaCount;
    }

    public int getIsDubbing() {
        return isDubbing;
    }

    public void setIsDubbing(int isDubbing) {
        this.isDubbing = isDubbing;
    }

    public int getDramaNum() {
        return dramaNum;
    }

    public void setDramaNum(int dramaNum) {
        this.dramaNum = dramaNum;
    }

    public ArrayList<TagInfo> getTagInfos() {
        return tagInfos;
    }

    public void setTagInfos(ArrayList<TagInfo> tagInfos) {
        this.tagInfos = tagInfos;
    }
}
