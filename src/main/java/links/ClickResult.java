package links;

/** How an attempt to open a link ended. */
public enum ClickResult {
    OPENED,
    FAILED
}
