// Stands in for BidMachine's unified banner callback (BidMachine SDK, not served).
package mediation;

public interface App extends InitWorker {
}
