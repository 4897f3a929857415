/*
 * Turns an InputStream into characters for a Reader, refilling one pooled byte buffer whenever the
 * decoder runs dry. Malformed or unmappable bytes become replacement characters rather than
 * errors. Between calls the buffer stays in read mode: it is flipped in the constructor, compacted
 * before each refill and flipped back after it.
 */
package jsonio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/** Reads characters from a byte stream in a charset, through a byte buffer taken from the pool. */
public class StreamDecoder extends Reader {
    private final InputStream stream;
    private final CharsetDecoder decoder;
    public final ByteBuffer byteBuffer;
    private boolean endOfInput;

    public StreamDecoder(InputStream stream, Charset charset) {
        this.stream = stream;
        this.decoder = charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        // take may return a pooled array of another length, so the capacity is not always 8196.
        this.byteBuffer = ByteBuffer.wrap(BufferPools.bytePool.take(8196));
        // Flipping the fresh buffer sets its limit to 0, so the first decode sees no bytes,
        // underflows and starts the first read.
        byteBuffer.flip();
    }

    @Override
    public int read(char[] target, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        CharBuffer out = CharBuffer.wrap(target, offset, length);
        while (true) {
            CoderResult result = decoder.decode(byteBuffer, out, endOfInput);
            // Returns as soon as any character was written, without reading further, so a call may
            // return fewer than length characters.
            if (out.position() > offset) {
                return out.position() - offset;
            }
            if (endOfInput) {
                decoder.flush(out);
                // At end of input the decoder is flushed of any held state; -1 is returned only
                // when nothing was written at all.
                return out.position() > offset ? out.position() - offset : -1;
            }
            if (result.isUnderflow()) {
                // compact keeps undecoded bytes, such as the first half of a split two-byte
                // character, at the front and switches to write mode for the append.
                byteBuffer.compact();
                int read = stream.read(byteBuffer.array(), byteBuffer.position(), byteBuffer.remaining());
                if (read < 0) {
                    endOfInput = true;
                } else {
                    byteBuffer.position(byteBuffer.position() + read);
                }
                byteBuffer.flip();
            } else if (result.isError()) {
                result.throwException();
            }
        }
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
