/*
 * Overwrites a file with the buffer's bytes from 0 to its limit, flushed to disk.
 */
package bytes;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Writes a byte buffer's remaining bytes to a file. */
public final class ByteBufferUtils {

    private ByteBufferUtils() {
    }

    public static void toFile(ByteBuffer buffer, File file) throws IOException {
        buffer.position(0);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            FileChannel channel = raf.getChannel();
            channel.write(buffer);
            channel.force(false);
            // Trimming drops older, longer content: 10 bytes over a 50-byte file leave 10.
            raf.setLength(channel.position());
        }
    }
}
