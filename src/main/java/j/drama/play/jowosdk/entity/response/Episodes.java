/*
 * A mutable holder pairing one episode's fields with the DramaInfo it belongs to. Every field
 * keeps its Java default (null or 0) until its setter runs, and no value is checked.
 */
package j.drama.play.jowosdk.entity.response;

/**
 * One episode of a drama's play list as the play-info reply carries it.
 */
public class Episodes {
    private int vid;
    private int dramaNum;
    private String language;
    private String fileId;
    /**
     * Stored beside fileId and expireTime; this class neither checks it nor clears it when
     * expireTime passes.
     */
    private String playerSign;
    private long expireTime;
    private long saveTime;
    /**
     * Held by reference: getDramaInfo returns this same object, so changes made through it show
     * wherever it is shared.
     */
    private DramaInfo dramaInfo;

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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public DramaInfo getDramaInfo() {
        return dramaInfo;
    }

    public void setDramaInfo(DramaInfo dramaInfo) {
        this.dramaInfo = dramaInfo;
    }
}
