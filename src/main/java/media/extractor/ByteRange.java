/*
 * Immutable byte span, given as a long start offset and an int size.
 */
package media.extractor;

public final class ByteRange {

    public final long offset;
    public final int size;

    public ByteRange(long offset, int length) {
        this.offset = offset;
        this.size = length;
    }

}
