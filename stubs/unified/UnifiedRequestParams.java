// Stands in for BidMachine's unified adapter request parameters (BidMachine SDK, not served).
package unified;

public interface UnifiedRequestParams {
}
