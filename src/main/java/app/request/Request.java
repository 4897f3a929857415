package app.request;

/**
 * A request to send.
 */
public class Request {
    public final String url;

    public Request(String url) {
        this.url = url;
    }
}
