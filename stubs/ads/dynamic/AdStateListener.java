// Stand-in for the state listener of BidMachine's Google Ad Manager dynamic ad (BidMachine GAM adapter, not served).
package ads.dynamic;

public interface AdStateListener {
}
