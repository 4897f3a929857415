package admodel;

/**
 * How a creative's image fits its frame.
 */
public enum ScaleType {
    FIT,
    FILL,
    CENTER
}
