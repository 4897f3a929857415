package collections;

import android.util.SparseArray;

/** A table of objects by int key. */
public class IntObjectTable<E> extends SparseArray<E> {
    public IntObjectTable() {
        super(TableDefaults.capacity);
    }
}
