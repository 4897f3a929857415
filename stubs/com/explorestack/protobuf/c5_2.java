// Stands in for a marker type of the protobuf runtime shaded into the BidMachine SDK (not served): its implementers share no called member.
package com.explorestack.protobuf;

public interface c5_2 {
}
