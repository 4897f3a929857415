package collections;

import android.util.SparseArray;

/** A table of objects by int key. */
public class IntObjectTable extends SparseArray<Object> {
    public IntObjectTable() {
        super(TableDefaults.capacity);
    }
}
