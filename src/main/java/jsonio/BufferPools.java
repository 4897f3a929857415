package jsonio;

import java.util.ArrayDeque;

/** Shared pools of byte buffers for stream decoding. */
public final class BufferPools {
    /** Byte arrays returned for reuse, and their counted size. */
    public static final class BytePool {
        public final ArrayDeque<byte[]> arrays = new ArrayDeque<>();
        public int totalSize;

        /** A pooled array, or a new one of the given size. */
        public synchronized byte[] take(int size) {
            byte[] array = arrays.pollLast();
            if (array == null) {
                return new byte[size];
            }
            totalSize -= array.length / 2;
            return array;
        }
    }

    public static final BytePool bytePool = new BytePool();

    private BufferPools() {
    }
}
