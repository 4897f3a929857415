/* Stand-in for an obfuscated class of the Moloco SDK build (not served): an MRAID ad view. */
package rw;

import android.content.Context;
import android.widget.FrameLayout;

/** An MRAID ad view: p is its presenter, o its listener; r() gives the activity it was shown from. */
public class c0_2 extends FrameLayout {
    public qw.a p;
    public d0_2 o;
    private final Context activityContext;

    public c0_2(Context context, Context activityContext) {
        super(context);
        this.activityContext = activityContext;
    }

    public Context r() {
        return activityContext;
    }
}
