/*
 * Holds one playable episode as private fields, each read and written only through its plain
 * getter and setter, with no checks, defaults or derived values.
 */
package j.drama.play.jowosdk.entity;

/**
 * The episode the SDK hands the player: the drama's fields plus that episode's file id, player signature and expiry.
 */
public class DramaPlay {
    /**
     * The int fields are 0 until set, so a 0 read back can't be told apart from a value that was
     * never set.
     */
    private int vid;
    private int dramaNum;
    private int dramaCount;
    private String name;
    private String description;
    private String language;
    private String cover;
    /**
     * cover and coverHor are stored separately, and nothing here chooses between them.
     */
    private String coverHor;
    /**
     * Stored as an int, not a boolean, and setIsDubbing accepts any value unchanged.
     */
    private int isDubbing;
    private String fileId;
    private String playerSign;
    /**
     * expireTime and saveTime are boxed Longs that stay null until set, so unboxing
     * getExpireTime() or getSaveTime() into a long throws NullPointerException while they are
     * null.
     */
    private Long expireTime;
    private Long saveTime;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getDramaNum() {
        return dramaNum;
    }

    public void setDramaNum(int dramaNum) {
        this.dramaNum = dramaNum;
    }

    public int getDramaCount() {
        return dramaCount;
    }

    public void setDramaCount(int dramaCount) {
        this.dramaCount = dramaCount;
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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public int getIsDubbing() {
        return isDubbing;
    }

    public void setIsDubbing(int isDubbing) {
        this.isDubbing = isDubbing;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPlayerSign() {
        return playerSign;
    }

    public void setPlayerSign(String playerSign) {
        this.playerSign = playerSign;
    }

    /**
     * Comparing the returned Long with == compares references, so use equals or unbox after a null
     * check.
     */
    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    /**
     * Nothing ties saveTime to expireTime, so either can be set without the other.
     */
    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }
}
