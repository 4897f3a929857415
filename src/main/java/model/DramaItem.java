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

    public DramaItem() {
    }
}
