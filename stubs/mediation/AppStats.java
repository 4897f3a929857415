// Stands in for BidMachine's ad request parameters (BidMachine SDK, not served).
package mediation;

public interface AppStats {
}
