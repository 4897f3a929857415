/* Stands in for BidMachine's ad response (BidMachine SDK, not served). */
package io.bidmachine;

public final class AdResponse {
}
