package collections;

/** Sizes the int-keyed tables start with. */
public final class TableDefaults {
    public static final int capacity = 10;

    private TableDefaults() {
    }
}
