// Stand-in for a BidMachine SDK internal (BidMachine SDK, not served): an ad object and the callback (c) it reports its steps to.
package io.bidmachine;

public final class f1_2 {
    public Object c;
}
