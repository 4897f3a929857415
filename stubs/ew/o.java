// Stands in for a shrunk BidMachine IAB callback (BidMachine SDK, not served).
package ew;

public interface o {
    void a();
}
