package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * A receiver registered on a context; enabled tells whether its broadcasts are acted on.
 */
public class ReceiverRegistration {
    public final Context context;
    public final BroadcastReceiver receiver;
    public volatile boolean enabled;

    public ReceiverRegistration(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}
