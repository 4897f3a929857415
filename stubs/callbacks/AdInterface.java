// Stands in for BidMachine's ad listener base (BidMachine SDK, not served): holds the process callback and reports to it.
package callbacks;

import io.bidmachine.AdProcessCallback;

public abstract class AdInterface {
    public final Object callback;

    public AdInterface(Object callback) {
        this.callback = callback;
    }

    public void notifyLoadFailed(Object error) {
        ((AdProcessCallback) callback).processLoadFail(error);
    }

    public void notifyShowFailed(Object error) {
        ((AdProcessCallback) callback).processLoadFail(error);
    }

    public void notifyExpired() {
        ((AdProcessCallback) callback).processClosed();
    }
}
