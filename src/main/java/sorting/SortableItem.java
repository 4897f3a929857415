package sorting;

/** An item sorted by its key (SortComparator's fallback mode). */
public class SortableItem {
    public final Key key;

    public SortableItem(Key key) {
        this.key = key;
    }

    public static class Key {
        public final long value;

        public Key(long value) {
            this.value = value;
        }

        public int compareKey(Key other) {
            return Long.compare(value, other.value);
        }
    }
}
