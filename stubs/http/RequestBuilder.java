/*
 * Stand-in for the obfuscated OkHttp request builder these files name (the shrunk build is not
 * served): okhttp3's own Request.Builder, whose body(b) is its post(b).
 */
package http;

import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder extends Request.Builder {
    @Override
    public RequestBuilder header(String name, String value) {
        super.header(name, value);
        return this;
    }

    public RequestBuilder body(RequestBody body) {
        post(body);
        return this;
    }
}
