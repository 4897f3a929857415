// Stands in for BidMachine's main-thread executor holder (BidMachine SDK, not served).
package wv;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class j_2 {
    public static final Handler b = new Handler(Looper.getMainLooper());

    private j_2() {
    }

    /** The activity a clicked view sits in, found through the context's wrappers; else the view's own context. */
    public static Context c(Context context, View view) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return view.getContext();
    }
}
