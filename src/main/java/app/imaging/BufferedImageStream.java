package app.imaging;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** A buffered stream whose buffer and mark limit the decoder may read and set. */
public class BufferedImageStream extends BufferedInputStream {
    public BufferedImageStream(InputStream in) {
        super(in);
    }

    public synchronized int getMarkLimit() {
        return marklimit;
    }

    public synchronized void setMarkLimit(int limit) {
        marklimit = limit;
    }

    public synchronized byte[] getBuffer() {
        return buf;
    }
}
