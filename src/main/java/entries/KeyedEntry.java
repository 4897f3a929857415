package entries;

/** An entry known by its key; entries sort by key (SortComparator mode 18). */
public class KeyedEntry implements Entry {
    public final String key;

    public KeyedEntry(String key) {
        this.key = key;
    }
}
