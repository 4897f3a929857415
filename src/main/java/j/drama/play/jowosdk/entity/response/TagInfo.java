/*
 * Mutable tag record carrying an id, language, name and type id. The no-argument constructor
 * leaves both ints at 0 and both strings null until the setters fill them.
 */
package j.drama.play.jowosdk.entity.response;

public class TagInfo {
    /**
     * 标签id
     */
    private int tagId;
    /**
     * 语言
     */
    private String language;
    /**
     * 标签名
     */
    private String tagName;
    /**
     * 标签类型
     */
    private int tagTypeId;

    public String getLanguage() {
        return language;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTagTypeId() {
        return tagTypeId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagTypeId(int tagTypeId) {
        this.tagTypeId = tagTypeId;
    }

    /**
     * Both ints sit on either side of the strings, so swapping tagId and tagTypeId still compiles;
     * keep the argument order.
     */
    public TagInfo(int tagId, String language, String tagName, int tagTypeId) {
        this.tagId = tagId;
        this.language = language;
        this.tagName = tagName;
        this.tagTypeId = tagTypeId;
    }

    public TagInfo() {
    }
}
