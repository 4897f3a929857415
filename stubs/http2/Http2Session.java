// Stand-in for OkHttp's HTTP/2 connection (the HTTP/2 engine is not rebuilt): its streams, settings and listener.
package http2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class Http2Session {
    /** Told of new streams and of settings the peer sent. */
    public interface Listener {
        void onNewStream(Http2DataStream stream) throws IOException;

        default void onSettings(Http2Session session, PeerSettings settings) {
        }
    }

    public final String name;
    public final Listener listener;
    public final FrameWriter frameWriter = new FrameWriter();
    public final Map<Integer, Http2DataStream> streams = new LinkedHashMap<>();
    public PeerSettings peerSettings = new PeerSettings();
    public Object listenerQueue;
    public boolean closed;

    public Http2Session(String name, Listener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void close(StreamErrorCode connectionCode, StreamErrorCode streamCode, IOException cause) {
        Http2DataStream[] open;
        synchronized (this) {
            closed = true;
            open = streams.values().toArray(new Http2DataStream[0]);
            streams.clear();
        }
        for (Http2DataStream stream : open) {
            try {
                stream.close(streamCode, cause);
            } catch (IOException ignored) {
            }
        }
    }
}
