// Stands in for BidMachine's init request holder (BidMachine SDK, not served).
package io.bidmachine;

public class p2_2 {
    public final q2_2 b;

    public p2_2(q2_2 controller) {
        this.b = controller;
    }
}
