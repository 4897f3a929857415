package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

/** A receiver registered with a context, and whether it still is. */
public class ReceiverRegistration {
    public final Context context;
    public final BroadcastReceiver receiver;
    public volatile boolean registered;

    public ReceiverRegistration(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}
