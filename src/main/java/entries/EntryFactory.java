package entries;

/**
 * Gives the entry of a kind.
 */
public interface EntryFactory {
    Entry forType(int kind);
}
