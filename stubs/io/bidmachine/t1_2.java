/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): a callback for an ad view being shown. */
package io.bidmachine;

public interface t1_2 {
    void i0(rw.c0_2 view);
}
