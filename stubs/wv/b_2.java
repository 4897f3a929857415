// Stands in for a shrunk BidMachine callback type (BidMachine SDK, not served).
package wv;

public interface b_2 {
}
