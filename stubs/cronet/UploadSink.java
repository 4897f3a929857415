// Stand-in for Cronet's Java URL request internals (the Java fallback engine is not served here): called members only.
package cronet;

/** Upload side of one request. */
public final class UploadSink extends UploadSinkBase {
    public final CronetEngineCallback request;

    public UploadSink(CronetEngineCallback request) {
        this.request = request;
    }
}
