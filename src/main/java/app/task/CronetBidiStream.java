/*
 * Adapts the platform android.net.http.BidirectionalStream to Cronet's
 * ExperimentalBidirectionalStream type, so code written against the Cronet API can drive it.
 * Start, read, write, flush, cancel and isDone each forward straight to the wrapped stream. No
 * state is kept here beyond the four fields fixed at construction.
 */
package app.task;

import android.net.http.BidirectionalStream;

import java.nio.ByteBuffer;
import java.util.Collection;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalBidirectionalStream;

public final class CronetBidiStream extends ExperimentalBidirectionalStream {
    public final BidirectionalStream stream;
    public final StreamCallback listener;
    public final String url;
    public final Collection extras;

    public CronetBidiStream(BidirectionalStream stream,
                            StreamCallback listener,
                            String url,
                            Collection extra) {
        this.stream = stream;
        this.listener = listener;
        this.url = url;
        this.extras = extra;
    }

    /**
     * Failures go to ResponseInfo.notifyFailure with this object's listener, url and extras, a
     * null in the fourth position, and the caller's code, state and exception.
     */
    public final void reportFailure(int code, StreamState state, CronetException ex) {
        ResponseInfo.notifyFailure(this.listener, this.url, this.extras, null, code, state, ex);
    }

    public void cancel() {
        this.stream.cancel();
    }

    public void flush() {
        this.stream.flush();
    }

    public boolean isDone() {
        return this.stream.isDone();
    }

    public void read(ByteBuffer buffer) {
        this.stream.read(buffer);
    }

    public void start() {
        this.stream.start();
    }

    public void write(ByteBuffer buffer, boolean flush) {
        this.stream.write(buffer, flush);
    }
}
