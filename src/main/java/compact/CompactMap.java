package compact;

import androidx.collection.ArrayMap;

/**
 * A map that keeps its entries in compact arrays, for the few entries it usually holds.
 */
public class CompactMap extends ArrayMap<Object, Object> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
