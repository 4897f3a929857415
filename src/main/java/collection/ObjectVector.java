package collection;

/**
 * A growable run of items whose backing array is read directly; app.codec.CodecAdapter (mode 0)
 * compares the old and new runs item by item.
 */
public final class ObjectVector {
    public Object[] items;
    public int size;

    public ObjectVector(Object[] items, int size) {
        this.items = items;
        this.size = size;
    }
}
