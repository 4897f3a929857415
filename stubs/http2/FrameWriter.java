// Stand-in for OkHttp's HTTP/2 frame writer (the HTTP/2 engine is not rebuilt): keeps the settings it acknowledged.
package http2;

import java.io.IOException;

public class FrameWriter {
    public PeerSettings acknowledged;

    public synchronized void applyAndAckSettings(PeerSettings settings) throws IOException {
        acknowledged = settings;
    }
}
