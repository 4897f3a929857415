// Stands in for BidMachine's VAST ad target (BidMachine SDK, not served).
package vastad;

public interface VastAdTarget {
}
