// Stands in for BidMachine's visibility source (BidMachine SDK, not served).
package core;

public enum AppUpdateOptions {
    BidMachine,
    All
}
