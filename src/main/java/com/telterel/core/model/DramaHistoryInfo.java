/*
 * Mutable data holder with public fields and no methods, so callers set and read each column value
 * directly.
 */
package com.telterel.core.model;

/** One row of drama_history. */
public class DramaHistoryInfo {
    public long id;
    public String dramaId;
    public long addTime;
    public int hasPushed;
    public int deleted;
    public String dramaName;
    public long timestamp;
    public int episodeIndex;
    public int progress;
}
