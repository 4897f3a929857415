package entries;

/**
 * The entry a holder hands out for every kind but the empty one, created once per holder.
 */
public final class DefaultEntry implements Entry {
}
