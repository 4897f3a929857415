/*
 * Pairs an int sequence number with a ByteBuffer. The reference is stored as given, so position
 * and contents are shared with the caller.
 */
package media.mp4;

import java.nio.ByteBuffer;

public final class Mp4SampleBuffer {
    public final int sequence;
    public final ByteBuffer buffer;

    public Mp4SampleBuffer(int sequence, ByteBuffer buffer) {
        this.sequence = sequence;
        this.buffer = buffer;
    }
}
