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
    /** The drama's icon and cover images, as urls. */
    public String icon;
    public String cover;

    public DramaItem() {
    }

    public String iconUrl() {
        return icon;
    }

    public String coverUrl() {
        return cover;
    }
}
