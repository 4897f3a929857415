/*
 * Stand-in for the obfuscated OkHttp request builder these files name (the shrunk build is not
 * served): okhttp3's own Request.Builder, whose body(b) is its post(b).
 */
package http;

import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder extends Request.Builder {
    /** Sets a header from a value Kotlin callers hold as nullable; okhttp refuses a null one. */
    public RequestBuilder header(String name, Object value) {
        super.header(name, (String) value);
        return this;
    }

    public RequestBuilder body(RequestBody body) {
        post(body);
        return this;
    }
}
