package ranking;

/**
 * An entry ordered by priority (SortComparator modes 10 and 20) or by rank (modes 11 and 21),
 * ties broken by its two keys.
 */
public class RankedEntry {
    public int priority;
    public int rank;
    public String primaryKey;
    public String secondaryKey;
}
