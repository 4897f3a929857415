// Stands in for a marker type of the protobuf runtime shaded into the BidMachine SDK (not served): an enum lookup by wire number.
package com.explorestack.protobuf;

public interface c5_2 {
    /** The enum value with the wire number; null when none has it. */
    default Object a(int number) {
        return null;
    }
}
