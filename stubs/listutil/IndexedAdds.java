/* Stand-in for a shaded collections helper of an ad SDK (not served): appends a value and advances a count. */
package listutil;

import java.util.List;

public final class IndexedAdds {
    private IndexedAdds() {}

    /** Adds value to list and returns index moved on by step. */
    public static <T> int addAndAdvance(T value, List<T> list, int index, int step) {
        list.add(value);
        return index + step;
    }
}
