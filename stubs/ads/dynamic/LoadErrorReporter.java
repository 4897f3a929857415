// Stand-in for the load listener of BidMachine's Google Ad Manager dynamic ad (BidMachine GAM adapter, not served): callback is the listener it reports to.
package ads.dynamic;

public class LoadErrorReporter implements AdStateListener {
    public Object callback;
}
