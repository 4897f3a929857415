package adstate;

/** Where an ad stands in its life. */
public enum AdStatus {
    Ready,
    Loading,
    Loaded,
    Expired,
    Destroyed
}
