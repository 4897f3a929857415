package collection;

/**
 * An open-addressing hash set. metadata holds one byte a slot, eight to a long; a byte below 0x80
 * marks a full slot whose element sits at the same index of elements.
 */
public class MutableHashedSet {
    public Object[] elements;
    public long[] metadata;

    public MutableHashedSet(Object[] elements, long[] metadata) {
        this.elements = elements;
        this.metadata = metadata;
    }
}
