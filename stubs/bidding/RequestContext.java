// Stands in for BidMachine's request context (BidMachine SDK, not served): the context a request is made in.
package bidding;

import android.content.Context;

public final class RequestContext {
    public final Context context;

    public RequestContext(Context context) {
        this.context = context;
    }
}
