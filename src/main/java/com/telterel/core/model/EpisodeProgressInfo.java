package com.telterel.core.model;

/** One row of episode_progress: the position reached in one episode of a drama. */
public class EpisodeProgressInfo {
    public long id;
    public String dramaId;
    public int playProgress;
    public long episodeProgress;
    public int finished;
    public String dramaName;
    public int episodeIndex;
    public long position;
    public int progress;
}
