package app.request;

/**
 * Builds the call for a request.
 */
public class RequestBuilder {
    public Request request;

    public RequestBuilder setRequest(Request request) {
        this.request = request;
        return this;
    }
}
