/* Stand-in for the parameters of BidMachine's Google Ad Manager network ad unit (BidMachine GAM adapter, not served; renamed package). */
package ads.core;

public class AdUnitParams {
}
