package timeline;

/** A timeline item ordered by the index of its entry. */
public class IndexedItem {
    public final Entry entry;

    public IndexedItem(Entry entry) {
        this.entry = entry;
    }

    public static class Entry {
        public final int index;

        public Entry(int index) {
            this.index = index;
        }
    }
}
