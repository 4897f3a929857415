/* Stand-in for BidMachine's shaded protobuf message interface (the SDK and its shaded protobuf are not served). */
package com.explorestack.protobuf;

public interface MessageOrBuilder {
}
