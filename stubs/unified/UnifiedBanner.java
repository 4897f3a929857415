// Stands in for BidMachine's unified banner adapter (BidMachine SDK, not served): a network's banner.
package unified;

public interface UnifiedBanner {
}
