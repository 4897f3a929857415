/*
 * Accepts track data and throws it away. sampleData reads into a reusable scratch buffer and
 * reports how many bytes it consumed, appendData skips bytes in the given reader, and format and
 * sampleMetadata ignore their input.
 */
package app.extractor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bytes.ByteReader;
import app.format.MediaFormat;
import app.io.DataReader;

import java.io.EOFException;

/** A place to discard written data. */
@SuppressWarnings("SpellCheckingInspection")
public final class DiscardingTrackOutput implements TrackOutput {

    /**
     * Shared by every sampleData call; its 4096-byte size caps what one call consumes, so a
     * request for 10000 bytes returns at most 4096 and the caller must call again for the rest.
     */
    public final byte[] scratchBuffer = new byte[4096];

    @Override
    public void format(MediaFormat format) {
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput) {
        try {
            byte[] buffer = scratchBuffer;
            int bytesRead = input.read(buffer, 0, Math.min(buffer.length, length));
            if (bytesRead == -1) {
                // End of input is reported as -1 only when the caller allows it; otherwise it
                // becomes an EOFException.
                if (!allowEndOfInput) {
                    throw new EOFException();
                }
                return -1;
            } else {
                return bytesRead;
            }
        } catch (Throwable th) {
            // Lets IOException and other checked exceptions from read pass up unchanged, even
            // though this method declares none.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void appendData(int length, @NonNull ByteReader data) {
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(
            long timeUs,
            int flags,
            int size,
            int offset,
            @Nullable CryptoData cryptoData) {
        // Do nothing.
    }

    // Rethrows the original throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so any Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
