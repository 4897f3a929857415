package adcore;

/**
 * Whether an ad is shown only after it loaded fully, or may show while it still loads.
 */
public enum LoadType {
    FullLoad,
    PartialLoad
}
