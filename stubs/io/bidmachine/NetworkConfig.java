/* Stand-in for BidMachine's network config (BidMachine SDK, not served): one mediation network's settings. */
package io.bidmachine;

public class NetworkConfig {
}
