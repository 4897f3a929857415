package entries;

/** An entry of a keyed registry. */
public interface Entry {
}
