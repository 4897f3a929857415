/* Stand-in for a body class of an SDK's shaded okhttp copy (that copy is not served): keeps a body's type and length
 * once its content has been read elsewhere. */
package httpbody;

import models.HttpResponse;

public final class DetachedBody extends HttpResponse.Body {
    private final String contentType;
    private final long contentLength;

    public DetachedBody(String contentType, long contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public String contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }
}
