package entries;

/**
 * The shared entry that holds nothing.
 */
public final class EmptyEntry implements Entry {
    public static final EmptyEntry INSTANCE = new EmptyEntry();

    private EmptyEntry() {
    }
}
