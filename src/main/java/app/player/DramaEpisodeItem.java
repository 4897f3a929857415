/*
 * Pairs a drama id with a one-based episode number, which DramaPagerAdapter uses for play pages.
 */
package app.player;

import app.drama.play.PagerItem;

/**
 * 短剧页的某一集
 * 代表播放页列表中的一集剧集项。
 */
public final class DramaEpisodeItem implements PagerItem {
    public final String dramaId;
    public final int episodeNumber;

    public DramaEpisodeItem(String dramaId, int episodeNumber) {
        this.dramaId = dramaId;
        this.episodeNumber = episodeNumber;
    }
}
