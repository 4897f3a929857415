// Stands in for BidMachine's network request method (BidMachine SDK, not served).
package network;

public enum HttpMethod {
    Get,
    Post
}
