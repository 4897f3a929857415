/* Stand-in for Tink's shaded protobuf ByteString (the obfuscated name is not in the served jar). */
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

/** An immutable run of bytes. */
public final class j_2 {
    /** The empty value. */
    public static final j_2 c = new j_2(new byte[0]);

    private final byte[] bytes;

    private j_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A copy of length bytes of data from offset. */
    public static j_2 g(int offset, int length, byte[] data) {
        return new j_2(Arrays.copyOfRange(data, offset, offset + length));
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j_2 && Arrays.equals(bytes, ((j_2) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
