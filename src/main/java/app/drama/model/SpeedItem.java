package app.drama.model;

/**
 * One play-speed chip of the speed sheet: the speed it sets and whether it is the current one.
 */
public final class SpeedItem {
    public float speed;
    public boolean selected;
}
