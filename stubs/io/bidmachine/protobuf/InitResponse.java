// Stands in for BidMachine's init response message (BidMachine SDK, not served); the init controller hands it on whole.
package io.bidmachine.protobuf;

public final class InitResponse {
}
