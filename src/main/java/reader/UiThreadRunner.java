package reader;

/**
 * A source of bytes that the parsers read in order.
 */
public interface UiThreadRunner {

    /**
     * Reads length bytes into target at offset. Returns false when the input ends before the first
     * byte and allowEndOfInput is set; an end of input anywhere else throws.
     */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    void readFully(byte[] target, int offset, int length);
}
