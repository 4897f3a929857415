// Stand-in for Cronet's Java URL request internals (the Java fallback engine is not served here): called members only.
package cronet;

/** The response that carried a redirect: its status code and its Location header. */
public final class RedirectResponse {
    public final int httpStatusCode;
    public final String location;

    public RedirectResponse(int httpStatusCode, String location) {
        this.httpStatusCode = httpStatusCode;
        this.location = location;
    }
}
