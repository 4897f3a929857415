/*
 * Serves MediaDataSource reads from a ByteBuffer's bytes up to its limit. It copies through a
 * duplicate, so the shared buffer's position never moves. close leaves the buffer as it is.
 */
package media;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/** Media bytes held in a ByteBuffer, read by position without moving the buffer's own position. */
public final class ByteBufferDataSource extends MediaDataSource {
    private final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] out, int offset, int size) {
        int limit = buffer.limit();
        if (position >= limit) {
            // -1 tells the reader the end of the data is reached.
            return -1;
        }
        // A read past the limit is cut short: with limit 100, position 90 and size 32, count is
        // 10. Position is below the limit here, so the int cast cannot overflow.
        int count = (int) Math.min(size, limit - position);
        ByteBuffer view = buffer.duplicate();
        view.position((int) position);
        view.get(out, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
