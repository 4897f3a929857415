/*
 * Wraps a stream so that any IOException from read or skip is stored in exception before it is
 * rethrown. A caller that only sees a failed or short decode can check the field afterwards to
 * learn whether the stream itself failed.
 */
package app.streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Keeps the first IOException a read raised, so the decoder can rethrow it afterwards. */
public class ErrorCapturingStream extends FilterInputStream {
    /**
     * Null until a read or skip fails; each later failure overwrites it, so it holds the most
     * recent one.
     */
    public IOException exception;

    public ErrorCapturingStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            return super.read(b, off, len);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            return super.skip(n);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
