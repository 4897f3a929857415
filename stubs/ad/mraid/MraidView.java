// Stands in for BidMachine's MRAID view (BidMachine SDK, not served): a plain frame with no creative.
package ad.mraid;

import android.content.Context;
import android.widget.FrameLayout;

public class MraidView extends FrameLayout {
    private final Context ownerContext;

    public MraidView(Context context) {
        super(context);
        this.ownerContext = context;
    }

    public Context getOwnerContext() {
        return ownerContext;
    }

    public Context hostContext() {
        return ownerContext;
    }

    /** Nothing to render: no creative is ever loaded here. */
    public void render(Object activity) {
    }

    public void release() {
        removeAllViews();
    }
}
