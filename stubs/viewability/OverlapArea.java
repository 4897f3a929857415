/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package viewability;

public enum OverlapArea {
    VIEW_SIBLINGS,
    ALL_VIEWS,
    WINDOWS
}
