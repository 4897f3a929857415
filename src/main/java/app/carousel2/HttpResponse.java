package app.carousel2;

import java.util.List;
import java.util.Map;

/** A finished HTTP exchange: status code and response headers. */
public final class HttpResponse {
    public final int statusCode;
    public final Map<String, List<String>> headers;

    public HttpResponse(int statusCode, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.headers = headers;
    }
}
