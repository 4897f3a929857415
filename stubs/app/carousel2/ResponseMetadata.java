// Stands in for the BidMachine SDK's redirect-check response (not served): the final status and URL.
package app.carousel2;

public final class ResponseMetadata {
    public final int statusCode;
    public final Object url;

    public ResponseMetadata(int statusCode, Object url) {
        this.statusCode = statusCode;
        this.url = url;
    }
}
