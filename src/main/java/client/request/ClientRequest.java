package client.request;

import java.util.Map;

/** An HTTP request of the client: method, URL, headers and body. */
public class ClientRequest {
    public final String method;
    public final String url;
    public final Map<String, String> headers;
    public final byte[] body;

    public ClientRequest(String method, String url, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
