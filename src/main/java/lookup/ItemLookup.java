package lookup;

/**
 * Finds the item at an index.
 */
public interface ItemLookup {
    LookupItem get(int index);
}
