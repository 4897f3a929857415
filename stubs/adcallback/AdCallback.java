// Stands in for BidMachine's ad-object marker (BidMachine SDK, not served): an ad that holds a process callback.
package adcallback;

public interface AdCallback {
}
