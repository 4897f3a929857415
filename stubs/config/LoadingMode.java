// Stands in for BidMachine's creative loading mode (BidMachine SDK, not served).
package config;

public enum LoadingMode {
    FullLoad,
    PartialLoad
}
