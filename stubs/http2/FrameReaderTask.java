// Stand-in for OkHttp's HTTP/2 frame reader (the HTTP/2 engine is not rebuilt): the session it reads for.
package http2;

public class FrameReaderTask {
    public final Http2Session session;

    public FrameReaderTask(Http2Session session) {
        this.session = session;
    }
}
