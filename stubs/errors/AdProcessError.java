/* Stand-in for BidMachine's ad-process error (BidMachine SDK, not served; renamed package). */
package errors;

public class AdProcessError {
}
