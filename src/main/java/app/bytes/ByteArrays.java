/*
 * Shares one zero-length byte array, so callers need not allocate their own empty arrays.
 */
package app.bytes;

/** Shared byte arrays. */
public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];

    private ByteArrays() {
    }
}
