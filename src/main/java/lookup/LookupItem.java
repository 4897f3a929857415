package lookup;

/**
 * An item found by an ItemLookup.
 */
public class LookupItem {
}
