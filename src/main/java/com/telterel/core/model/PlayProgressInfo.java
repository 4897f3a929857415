package com.telterel.core.model;

/** One row of play_progress: the episode a drama was last played at. */
public class PlayProgressInfo {
    public long id;
    public String dramaId;
    public int episodeNumber;
    public String dramaName;
    public int episodeIndex;
}
