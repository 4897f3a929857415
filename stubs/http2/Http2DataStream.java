// Stand-in for OkHttp's HTTP/2 stream (the HTTP/2 engine is not rebuilt): its send window and close state.
package http2;

import java.io.IOException;

public class Http2DataStream {
    public final int id;
    public long writeBytesMaximum;
    public StreamErrorCode errorCode;
    public IOException errorException;

    public Http2DataStream(int id) {
        this.id = id;
    }

    public synchronized void close(StreamErrorCode code, IOException cause) throws IOException {
        if (errorCode == null) {
            errorCode = code;
            errorException = cause;
            notifyAll();
        }
    }
}
