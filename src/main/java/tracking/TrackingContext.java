package tracking;

import android.content.Context;

/** Where a tracked event comes from: the context, a source object, the flow name and extras. */
public class TrackingContext {
    public final Context context;
    public final Object source;
    public final String flow;
    public final Object extras;

    public TrackingContext(Context context, Object source, String flow, Object extras) {
        this.context = context;
        this.source = source;
        this.flow = flow;
        this.extras = extras;
    }
}
