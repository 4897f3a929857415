package model;

/**
 * A drama as the favourites and search grids show it; an empty one holds a loading cell.
 */
public class DramaItem {
    public String id;
    public String name;
    public int episodeCount;
    public boolean dubbed;
    public boolean selected;
    public String dramaId;
    public String title;
    public int currentEpisode;
    public String coverUrl;
    /** The drama's icon image, as a url. */
    public String icon;

    public DramaItem() {
    }

    public String iconUrl() {
        return icon;
    }

    public String coverUrl() {
        return coverUrl;
    }
}
