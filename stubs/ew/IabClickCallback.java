// Stands in for BidMachine's IAB click callback (BidMachine SDK, not served): told when a click was handled.
package ew;

public interface IabClickCallback {
    void onClick();

    void onComplete();
}
