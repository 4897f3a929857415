/* Stand-in for BidMachine's process callback (BidMachine SDK, not served; renamed package). */
package processing;

public interface ProcessCallback {
}
