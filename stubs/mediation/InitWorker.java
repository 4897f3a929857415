// Stands in for BidMachine's unified ad callback (BidMachine SDK, not served).
package mediation;

public interface InitWorker {
}
