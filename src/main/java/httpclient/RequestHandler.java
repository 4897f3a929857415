package httpclient;

/**
 * Sends requests and knows the platform their callbacks run on.
 */
public class RequestHandler {
    public final CallbackPlatform platform;

    public RequestHandler(CallbackPlatform platform) {
        this.platform = platform;
    }
}
