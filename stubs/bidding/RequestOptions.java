// Stands in for BidMachine's request options (BidMachine SDK, not served): how long a request may take.
package bidding;

public final class RequestOptions {
    public final long timeoutMs;

    public RequestOptions(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
