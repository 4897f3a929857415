package http;

/**
 * The shared HTTP client settings: connect and read timeouts in milliseconds.
 */
public final class HttpClient {
    public final int connectTimeoutMs;
    public final int readTimeoutMs;

    public HttpClient() {
        this(15000, 15000);
    }

    public HttpClient(int connectTimeoutMs, int readTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }
}
