// Stands in for BidMachine's renderer configuration (BidMachine SDK, not served).
package io.bidmachine;

public final class RendererConfiguration {
}
